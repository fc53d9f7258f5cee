-- The sequences of com.garvatia.common.id.IDGenerator: next_id is the last id already reserved.
CREATE TABLE id_sequence (
  name VARCHAR(255) NOT NULL PRIMARY KEY,
  next_id INT NOT NULL
);
