/*
 * Tests IDGenerator against a MySQL sequence table, reading and seeding rows with plain JDBC
 * through the same table and column name constants the generator exposes. setUp registers the
 * connection properties under the pool name before any test calls getNextId. Each test checks the
 * stored next-id value after calling getNextId and then deletes its row, because the sequences
 * persist in the database between runs. testIntervalOfAnotherVM holds a row lock in an open
 * transaction so that the generator thread must wait for the test's commit.
 */
package com.garvatia.common.id;

import com.garvatia.common.properties.PropertiesManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class IDGeneratorTest extends TestCase {
    /** {@inheritDoc} */
    protected void setUp() {
        // Registered under "sofia", the name IDGenerator reads once in its static initializer, so
        // these must be in place before IDGenerator is first used.
        Map properties = new HashMap();
        properties.put("connectionPool.name", "sofia");
        properties.put("connectionPool.driver", "org.gjt.mm.mysql.Driver");
        properties.put("connectionPool.url", "jdbc:mysql://localhost:3306/idtest");
        properties.put("connectionPool.user", "");
        properties.put("connectionPool.password", "");
        PropertiesManager.getPropertiesByMap("sofia", properties);
    }

    public void testIt() {
        String sequenceName = "testSequence";
        // Holds the value from the last call of the loop, which is the only one asserted.
        int nextId = 0;
        // Runs 399 times, so a fresh sequence ends at id 399.
        for (int i = 1; i < 400; i++) {
            nextId = IDGenerator.getNextId(sequenceName);
        }

        assertEquals(399, nextId);

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The URL is the generator's prefix plus the registered pool name, so this check sees
            // the same database the generator wrote to.
            conn = DriverManager.getConnection(IDGenerator.DATABASE_URL + IDGenerator.connectionPoolName);

            ps = conn.prepareStatement("select * from " + IDGenerator.TABLE_SEQUENCE + " where "
                    + IDGenerator.FIELD_SEQUENCE_NAME + " = ?");
            ps.setString(1, sequenceName);
            rs = ps.executeQuery();

            if (rs.next()) {
                // Handing out id 300 used up the third interval and reserved 301..400, so 400 is
                // stored; id 399 triggers no further allocation. Checked only when the row exists.
                assertEquals(400, rs.getInt(IDGenerator.FIELD_SEQUENCE_NEXT_ID));
            }
            // Closed here because the same variable is reused for the delete; the result set is
            // closed only in the finally block.
            ps.close();

            // Removing the row lets a later run in a new VM start again at 1.
            ps = conn.prepareStatement("delete from " + IDGenerator.TABLE_SEQUENCE + " where "
                    + IDGenerator.FIELD_SEQUENCE_NAME + " = ?");
            ps.setString(1, sequenceName);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            fail("Exception occured.");
        } finally {
            try {
                // Each close has its own try, so a handle still null after an earlier failure, or
                // a failing close, does not stop the other closes from running.
                rs.close();
            } catch (Exception e) {
                // empty
            }

            try {
                ps.close();
            } catch (Exception e) {
                // empty
            }

            try {
                conn.close();
            } catch (Exception e) {
                // empty
            }
        }
    }

    /** Another VM holds the row while it reserves 101..200; this VM must wait and go on at 201. */
    public void testIntervalOfAnotherVM() throws Exception {
        final String sequenceName = "otherVMSequence";
        // The anonymous thread can only capture final locals, so it writes its result into this
        // one-element array.
        final int[] nextId = new int[1];
        // Opened before the try, so the finally block can always use this connection for cleanup.
        Connection conn = DriverManager.getConnection(IDGenerator.DATABASE_URL + IDGenerator.connectionPoolName);
        PreparedStatement ps = null;

        try {
            // Seeds the row as if the other VM had already reserved 1..100.
            ps = conn.prepareStatement("insert into " + IDGenerator.TABLE_SEQUENCE + " values (?, ?)");
            ps.setString(1, sequenceName);
            ps.setInt(2, IDGenerator.DEFAULT_INCREMENT);
            ps.executeUpdate();
            ps.close();

            // With auto-commit off, the lock taken by the select for update is held until the
            // commit below.
            conn.setAutoCommit(false);
            ps = conn.prepareStatement("select * from " + IDGenerator.TABLE_SEQUENCE + " where "
                    + IDGenerator.FIELD_SEQUENCE_NAME + " = ? for update");
            ps.setString(1, sequenceName);
            // The rows are not read; the query runs only to lock the row.
            ps.executeQuery();
            ps.close();

            Thread thisVM = new Thread() {
                public void run() {
                    nextId[0] = IDGenerator.getNextId(sequenceName);
                }
            };
            thisVM.start();
            // Gives the generator thread time to start and wait on the locked row before the other
            // VM's update goes in.
            Thread.sleep(500);

            ps = conn.prepareStatement("update " + IDGenerator.TABLE_SEQUENCE + " set "
                    + IDGenerator.FIELD_SEQUENCE_NEXT_ID + " = ? where " + IDGenerator.FIELD_SEQUENCE_NAME + " = ?");
            // Stores 200, the end of the interval the other VM reserves while it holds the lock.
            ps.setInt(1, 2 * IDGenerator.DEFAULT_INCREMENT);
            ps.setString(2, sequenceName);
            ps.executeUpdate();
            // The commit releases the lock, so the waiting thread now reads 200 instead of 100.
            conn.commit();
            // join makes the thread's write to the array visible here before the assertion reads
            // it.
            thisVM.join();

            // With an increment of 100 this expects 2 * 100 + 1 = 201.
            assertEquals(2 * IDGenerator.DEFAULT_INCREMENT + 1, nextId[0]);
        } finally {
            // Restores auto-commit so the cleanup delete takes effect without an explicit commit.
            conn.setAutoCommit(true);
            ps = conn.prepareStatement("delete from " + IDGenerator.TABLE_SEQUENCE + " where "
                    + IDGenerator.FIELD_SEQUENCE_NAME + " = ?");
            ps.setString(1, sequenceName);
            ps.executeUpdate();
            ps.close();
            conn.close();
        }
    }

    public void testInit() {
        String sequenceName = "xyzTestSequence";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = DriverManager.getConnection(IDGenerator.DATABASE_URL + IDGenerator.connectionPoolName);

            // Pre-inserting the row gives a sequence already reserved up to 100.
            ps = conn.prepareStatement("insert into " + IDGenerator.TABLE_SEQUENCE + " values (?, ?)");
            ps.setString(1, sequenceName);
            ps.setInt(2, IDGenerator.DEFAULT_INCREMENT);
            ps.executeUpdate();
            ps.close();

            // The returned id is ignored; only the call's effect on the stored row is checked.
            IDGenerator.getNextId(sequenceName);

            ps = conn.prepareStatement("select * from " + IDGenerator.TABLE_SEQUENCE + " where "
                    + IDGenerator.FIELD_SEQUENCE_NAME + " = ?");
            ps.setString(1, sequenceName);
            rs = ps.executeQuery();

            if (rs.next()) {
                // Whether init reads this row or getNextId allocates for it lazily, one interval
                // 101..200 is reserved and 200 is stored.
                assertEquals(2 * IDGenerator.DEFAULT_INCREMENT, rs.getInt(IDGenerator.FIELD_SEQUENCE_NEXT_ID));
            } else {
                // A missing row means the insert above or the generator lost the sequence.
                fail("Unable to find new sequence entry in sequence table.");
            }

            rs.close();
            ps.close();

            // Cleanup, so the insert above does not fail on an existing row the next time the test
            // runs.
            ps = conn.prepareStatement("delete from " + IDGenerator.TABLE_SEQUENCE + " where "
                    + IDGenerator.FIELD_SEQUENCE_NAME + " = ?");
            ps.setString(1, sequenceName);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            fail("Exception happended.");
        } finally {
            try {
                ps.close();
            } catch (Exception e) {
                // empty
            }

            try {
                conn.close();
            } catch (Exception e) {
                // empty
            }
        }
    }
}
