#!/usr/bin/env bash
# Installs and starts MariaDB on localhost:3306 if needed, fills the test databases, runs the tests.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mysqladmin ping >/dev/null 2>&1; then
  service mariadb start
fi

mysql <<'SQL'
CREATE DATABASE IF NOT EXISTS test;
CREATE DATABASE IF NOT EXISTS idtest;
CREATE USER IF NOT EXISTS ''@'localhost';
CREATE USER IF NOT EXISTS ''@'127.0.0.1';
GRANT ALL ON test.* TO ''@'localhost', ''@'127.0.0.1';
GRANT ALL ON idtest.* TO ''@'localhost', ''@'127.0.0.1';
DROP TABLE IF EXISTS test.testike;
CREATE TABLE test.testike (id INT NOT NULL PRIMARY KEY, data VARCHAR(255));
INSERT INTO test.testike VALUES (1, 'first'), (2, 'second'), (3, 'third');
DROP TABLE IF EXISTS idtest.id_sequence;
SQL
mysql idtest < src/main/sql/id_sequence.sql

mvn -B test
