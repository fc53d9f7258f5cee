package com.garvatia.common.id;

import com.garvatia.common.properties.Properties;
import com.garvatia.common.properties.PropertiesManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Generates a unique id across all VMs and/or components connecting to the same database.
 * 
 * 
 * The default sequence increment is 100. Each time a sequence runs out of an available id, the sequence increment is
 * added to the value stored in the sequences table and then the whole interval is used by calls to getNextId().
 * 
 * Allocating ranges of ids instead of individual ids limits the number of database accesses required for id
 * generation.
 * 
 * There are two minor drawbacks accepted for this:
 * 
 * 
 * 1) When restarting a VM there will be holes in the sequence. The ids that have been allocated during a sequence stay
 * reserved even if the VM is killed before all ids have been used.
 * 
 * 2) There will be no strictly continuous sequences when more than one VM is using getNextId() concurrently.
 */
public final class IDGenerator {
    /** Name of properties holding the connection pool name. */
    protected static final String ID_OF_PROPERTIES = "sofia";

    /** Name of the optional property that controls the connection pool name. */
    protected static final String PROPERTY_CONNECTION_POOL_NAME = "connectionPool.name";

    /** Default value for the optional propety that controls the connection pool name. */
    protected static final String DEFAULT_CONNECTION_POOL_NAME = "sofia";

    /** URL for the database connection. */
    protected static final String DATABASE_URL = "jdbc:apache:commons:dbcp:";

    /** Name of the sequence table. */
    protected static final String TABLE_SEQUENCE = "id_sequence";

    /** Name of the sequence field holding the sequence name. */
    protected static final String FIELD_SEQUENCE_NAME = "name";

    /** Name of the sequence field holding the next usable id object. */
    protected static final String FIELD_SEQUENCE_NEXT_ID = "next_id";

    /** Default value for the ID interval size. */
    protected static final int DEFAULT_INCREMENT = 100;

    /** Holds instances of the {@link Sequence} class representing different sequences. */
    protected static Map sequences = null;

    /** The connection pool name. */
    protected static String connectionPoolName = DEFAULT_CONNECTION_POOL_NAME;

    /** Load classes at the beginning. */
    static {
        try {
            // Loading the pooling driver class registers it with DriverManager; without it the
            // "jdbc:apache:commons:dbcp:" URLs used below find no driver.
            Class.forName("com.garvatia.common.cp.SofiaPoolingDriver");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(
                "Unable to initalize IDGenerator: cannot find com.garvatia.common.cp.SofiaPoolingDriver.");
        }

        // Must run after the driver load, because init() opens a connection at once. An exception
        // here fails class initialization, so every later use of IDGenerator fails too.
        init();
    }

    /**
     * Allocates a sequence interval for the sequence with the given name. The allocation consists of an entry to the
     * sequences table and setting "next_id + 1" to the return value of this method. This ensures that all ids up to
     * "next_id + increment" can be given out for the given sequence.
     * 
     * @param sequenceName
     *            name of the sequence
     * @param increment
     *            the size of the interval
     * @return the first available id for sequence with the given name
     */
    private static synchronized int allocateInterval(final String sequenceName, final int increment) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int nextId;

        try {
            conn = DriverManager.getConnection(DATABASE_URL + connectionPoolName);
            // The row stays locked from this read to the commit, so another VM allocating the same
            // sequence waits and then reads the value stored here.
            conn.setAutoCommit(false);

            ps = conn.prepareStatement("select * from " + TABLE_SEQUENCE + " where " + FIELD_SEQUENCE_NAME + " = ? for update");
            ps.setString(1, sequenceName);
            rs = ps.executeQuery();

            // A missing row leaves 1, the first id of a new sequence.
            nextId = 1;

            if (rs.next()) {
                // The stored next_id is the last id already reserved, so the new interval starts
                // one above it.
                nextId = rs.getInt(FIELD_SEQUENCE_NEXT_ID) + 1;
            }

            rs.close();
            ps.close();

            if (nextId == 1) {
                ps = conn.prepareStatement("insert into " + TABLE_SEQUENCE + " values (?, ?)");
                ps.setString(1, sequenceName);
                // The new row reserves ids 1 to increment, e.g. it stores 100 for ids 1..100.
                ps.setInt(2, increment);
            } else {
                ps =
                    conn.prepareStatement("update " + TABLE_SEQUENCE + " set " + FIELD_SEQUENCE_NEXT_ID + " = ? where "
                        + FIELD_SEQUENCE_NAME + " = ?");
                // Stores the last id of the new interval: a stored 100 gives nextId 101 and writes
                // 200.
                ps.setInt(1, nextId + increment - 1);
                ps.setString(2, sequenceName);
            }

            ps.executeUpdate();
            conn.commit();
        } catch (SQLException e) {
            // Callers of getNextId see only the unchecked IllegalStateException, not the
            // SQLException.
            throw new IllegalStateException("Unable to allocate id interval: " + e.getMessage());
        } finally {
            try {
                // rs, ps or conn can still be null when an earlier step failed, and rs may already
                // be closed; each catch swallows that so the remaining closes still run.
                rs.close();
            } catch (Exception e) {
                // empty.
            }

            try {
                ps.close();
            } catch (Exception e) {
                // empty.
            }

            try {
                conn.close();
            } catch (Exception e) {
                // empty.
            }
        }

        return nextId;
    }

    /**
     * Returns a new id for the given sequence.
     * 
     * This method is thread safe and can be called concurrently in more than one VM using the same database sequence.
     * 
     * @param name
     *            the sequence name
     * @return the next id
     */
    public static synchronized int getNextId(final String name) {
        // Sequences read at init are already in the map; any other name is created on its first
        // request.
        Sequence sequence = (Sequence) sequences.get(name);

        if (sequence == null) {
            // allocateInterval synchronizes on the same class, so this call re-enters the lock
            // already held here.
            int actualId = allocateInterval(name, DEFAULT_INCREMENT);
            sequence = new Sequence(name, actualId, DEFAULT_INCREMENT);
            sequences.put(name, sequence);
        }

        return sequence.nextId();
    }

    /**
     * Initializes the generator by reading the sequences from the database. Should be called once in the lifetime of
     * the VM.
     * 
     * Allocates a new interval for each sequence found in the sequence table.
     */
    private static void init() {
        Properties systemProperties = PropertiesManager.getProperties(ID_OF_PROPERTIES);
        if (systemProperties != null) {
            // This local shadows the static field, hence the qualified assignment below.
            String connectionPoolName = systemProperties.getString(PROPERTY_CONNECTION_POOL_NAME);
            // A null or empty property keeps the default pool name.
            if (connectionPoolName != null && !"".equals(connectionPoolName)) {
                IDGenerator.connectionPoolName = connectionPoolName;
            }
        }

        sequences = new HashMap();
        Connection conn = null;
        Statement stat = null;
        ResultSet rs = null;

        try {
            // The local from above is out of scope here, so this is the static field.
            conn = DriverManager.getConnection(DATABASE_URL + connectionPoolName);
            stat = conn.createStatement();
            rs = stat.executeQuery("select * from " + TABLE_SEQUENCE);

            while (rs.next()) {
                String seqName = rs.getString(FIELD_SEQUENCE_NAME);
                // Each call opens a second connection while rs still holds this one, so the pool
                // must hand out at least two. Every existing sequence gets a fresh interval and
                // skips what was left of its previous one.
                int seqActualId = allocateInterval(seqName, DEFAULT_INCREMENT);
                sequences.put(seqName, new Sequence(seqName, seqActualId, DEFAULT_INCREMENT));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Unable to initalize IDGenerator.");
        } finally {
            try {
                rs.close();
            } catch (Exception e) {
                // empty
            }

            try {
                stat.close();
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

    /**
     * Holds state of a single sequence.
     * 
     * Stores the maximum id that can be given out without a call to the database (maxId), the id that is given out next
     * and updates the latter one (actualId), when calls to nextId() return the next id to be given out. It stores the
     * sequence name (name) and the size of the sequence intervals the required database access (increment).
     */
    static class Sequence {
        /** Name of this sequence. */
        protected String name = null;

        /** The next id to be given out. */
        protected int actualId = 0;

        /** The maximum available id in this sequence. */
        protected int maxId = 0;

        /** Size of sequence intervals, stored in the database. */
        protected int increment = 0;

        /**
         * Constructor.
         * 
         * @param name
         *            name of the sequence.
         * @param actualId
         *            the next id to be given out by nextId().
         * @param increment
         *            size of sequence intervals, stored in the database.
         */
        public Sequence(final String name, final int actualId, final int increment) {
            this.name = name;
            this.actualId = actualId;
            // Last id of the interval: actualId 101 with increment 100 gives 200, the value
            // allocateInterval stored.
            this.maxId = actualId + increment - 1;
            this.increment = increment;
        }

        /**
         * Gets the next id for this sequence. The method automatically starts new intervals when actualId exceeds
         * maxId.
         * 
         * @return the next id
         */
        public int nextId() {
            // Has no lock of its own; getNextId calls it under the class lock. The current id is
            // captured before a possible reallocation.
            int nextId = actualId;
            actualId++;

            // The next interval is fetched as soon as the last id goes out, not on the following
            // call: with actualId 100 and maxId 100 this returns 100 and moves on to 101..200.
            if (actualId > maxId) {
                actualId = allocateInterval(name, increment);
                maxId = actualId + increment - 1;
            }

            return nextId;
        }
    }
}
