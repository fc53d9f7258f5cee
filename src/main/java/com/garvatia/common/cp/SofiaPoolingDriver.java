package com.garvatia.common.cp;

import com.garvatia.common.properties.Properties;
import com.garvatia.common.properties.PropertiesManager;

import java.sql.SQLFeatureNotSupportedException;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 * The database connection pooling driver of the SOFIA applications.
 */
public class SofiaPoolingDriver extends PoolingDriver { 
  //Log4j initialization.
  private final static Logger log4j=Logger.getLogger(SofiaPoolingDriver.class);
  /** The identifier of the properties to load. */
  protected final static String PROPERTIES_ID="sofia";  
  /** The key of the connection pool configuration properties. */
  public final static String PROPERTIES_CONNECTION_POOL="connectionPool";
  /** The key of the pool name property. */
  public final static String PROPERTY_POOL_NAME="name";
  /** The key of the pool names property. */
  public final static String PROPERTY_POOL_NAMES="names";
	
  /** The key of JDBC driver property. */
  public final static String PROPERTY_JDBC_DRIVER="driver";
  /** The key of database url property. */
  public final static String PROPERTY_DB_URL="url";
  /** The key of database user name property. */
  public final static String PROPERTY_USER_NAME="user";
  /** The key of database user password property. */
  public final static String PROPERTY_USER_PASSWORD="password";
  /** The key of maximum number of active connections property. */
  public final static String PROPERTY_MAX_CONNECTIONS="maxConnections";
	
  /** The name of the JDBC driver class. */
  private final static String DEFAULT_JDBC_DRIVER="org.gjt.mm.mysql.Driver";
  private final static String DEFAULT_JDBC_URL="jdbc:mysql://localhost:3306/test";
  private final static String DEFAULT_USER_NAME="";
  private final static String DEFAULT_USER_PASSWORD="";	
  private final static int DEFAULT_CONNECTION_NUMBER=100;
  /**
   * -1, like 0, makes a borrow under WHEN_EXHAUSTED_BLOCK wait with no time limit.
   */
  private final static long DEFAULT_WAIT=-1;
	
  /** The number of connectins which were served to the connection pools. */
  private static long servedConnectionNumber=0;
	
  static {
    
    try {
      // Configuration is read once, when the class is first loaded, from the connectionPool subset
      // of the sofia properties.
      Properties properties=PropertiesManager.getProperties(PROPERTIES_ID).getSubProperties(PROPERTIES_CONNECTION_POOL);
      String[] poolNames=properties.getStringArray(PROPERTY_POOL_NAMES);
			
      // A non-empty names list gives one pool per name, each reading keys prefixed by that name,
      // e.g. main.url; otherwise a single pool is built from unprefixed keys.
      if (poolNames.length>0){
        for (int i=0;i<poolNames.length;i++){
          String poolName=poolNames[i];
          String driverName=properties.getString(poolName+"."+PROPERTY_JDBC_DRIVER);
          String jdbcUrl=properties.getString(poolName+"."+PROPERTY_DB_URL);
          String userName=properties.getString(poolName+"."+PROPERTY_USER_NAME);
          String userPassword=properties.getString(poolName+"."+PROPERTY_USER_PASSWORD);
          int maxConnections=properties.getInt(poolName+"."+PROPERTY_MAX_CONNECTIONS);
          // A maxConnections of 0 is taken as unset and replaced by 100.
          if (maxConnections==0) maxConnections=DEFAULT_CONNECTION_NUMBER;
          Class.forName(driverName);
          setUpConnectionPool(driverName,jdbcUrl,userName,userPassword,poolName,maxConnections,DEFAULT_WAIT);
        }
      }else{
         String connectionPoolName=properties.getString(PROPERTY_POOL_NAME);
		     String driverName=properties.getString(PROPERTY_JDBC_DRIVER);
		     String jdbcUrl=properties.getString(PROPERTY_DB_URL);
		     String userName=properties.getString(PROPERTY_USER_NAME);
		     String userPassword=properties.getString(PROPERTY_USER_PASSWORD);
		     int maxConnections=properties.getInt(PROPERTY_MAX_CONNECTIONS);
		     if (maxConnections==0) maxConnections=DEFAULT_CONNECTION_NUMBER;
	      Class.forName(driverName);
	      setUpConnectionPool(driverName,jdbcUrl,userName,userPassword,connectionPoolName,maxConnections,DEFAULT_WAIT);
      }
    } catch (Exception e){
      // Failures are only printed, so the class still loads, but the failing pool and any after it
      // in the names list are not registered.
      System.err.println("Unable to initalize SOFIA databaseconnection pooling driver.");
      e.printStackTrace();
    }
  }
	
  /**
   * Sets up an internal database connection pool with the given
   * <code>poolName</code>.
   * To obtain a database connection you must use <code>DriverManager.getConnection("jdbc:apache:commons:dbcp:exampleConnectionPool");</code>.
   * This kind uses 'jdbc:mysql://localhost:3306/test' and 'org.gjt.mm.mysql.Driver'.
   * @param poolName The name of the connection pool.
   */
  public static void setUpConnectionPool(String poolName){
    // Uses the built-in driver, URL and credentials, 100 connections and no wait limit.
    SofiaPoolingDriver.setUpConnectionPool(poolName,DEFAULT_CONNECTION_NUMBER,DEFAULT_WAIT);
  }
	
  /**
   * Sets up an internal database connection pool with the given
   * <code>poolName</code>.
   * To obtain a database connection you must use <code>DriverManager.getConnection("jdbc:apache:commons:dbcp:exampleConnectionPool");</code>.
   * This kind uses 'jdbc:mysql://localhost:3306/test' and 'org.gjt.mm.mysql.Driver'.
   * @param poolName The name of the connection pool.
   * @param maxConnections The maximum number of active connectins
   * @param maxWait The maximum time to wait in milliseconds for a connection
   * 			in case of all available connections have been already released and 
   *                      all possible connections are alive. In case of the value is <code>0</code>,
   * 			the pool will wait infinitly long for a connections.
   */
  public static void setUpConnectionPool(String poolName, int maxConnections, long maxWait){	
    try{
      SofiaPoolingDriver.setUpConnectionPool(DEFAULT_JDBC_DRIVER,DEFAULT_JDBC_URL,DEFAULT_USER_NAME,DEFAULT_USER_PASSWORD,poolName,maxConnections,maxWait);
    }catch (ClassNotFoundException cnfe){
      // The checked ClassNotFoundException becomes an unchecked IllegalStateException, so this
      // overload needs no throws clause.
      throw new IllegalStateException("Unable to load JDBC driver: "+DEFAULT_JDBC_DRIVER);
    }
  }
	
  /**
   * Sets up an internal database connection pool with the given
   * <code>poolName</code>.
   * To obtain a database connection you must use <code>DriverManager.getConnection("jdbc:apache:commons:dbcp:exampleConnectionPool");</code>.
   * @param driverClassName The name of the JDBC driver which must be suitable for the other parameters 
   * @param databaseURL The URL which leads to the JDBC database
   * @param user THe user name
   * @param password The password which belongs to the user name
   * @param poolName The name of the connection pool.
   */
  public static void setUpConnectionPool(String driverClassName, String databaseURL, String user, String password, String poolName){
    try{
      SofiaPoolingDriver.setUpConnectionPool(driverClassName,databaseURL,user,password,poolName,DEFAULT_CONNECTION_NUMBER,DEFAULT_WAIT);
    }catch (ClassNotFoundException cnfe){
      throw new IllegalStateException("Unable to load JDBC driver: "+driverClassName);
    }
  }

  /**
   * Sets up an internal database connection pool with the given
   * <code>poolName</code>.
   * To obtain a database connection you must use <code>DriverManager.getConnection("jdbc:apache:commons:dbcp:exampleConnectionPool");</code>.
   * @param driverClassName The name of the JDBC driver which must be suitable for the other parameters 
   * @param databaseURL The URL which leads to the JDBC database
   * @param user THe user name
   * @param password The password which belongs to the user name
   * @param poolName The name of the connection pool.
   * @param maxConnections The maximum number of active connectins
   * @param maxWait The maximum time to wait in milliseconds for a connection
   * 			in case of all available connections have been already released and 
   *                      all possible connections are alive. In case of the value is <code>0</code>,
   * 			the pool will wait infinitly long for a connections.
   */
  public static void setUpConnectionPool(String driverClassName, String databaseURL, String user, String password, String poolName, int maxConnections, long maxWait) throws ClassNotFoundException {
		
    // These checks run before the driver class is loaded, so a null argument gives
    // IllegalArgumentException even if the driver class is absent. user and password may be null.
    if (driverClassName==null) throw new IllegalArgumentException("Name of the driver class must not be null.");
    if (databaseURL==null) throw new IllegalArgumentException("Name of the databaseURL must not be null.");
    if (poolName==null) throw new IllegalArgumentException("Name of the connection pool must not be null.");
		
    try{
      Class.forName(driverClassName);
      // Counts every connection borrowed from the pool.
      ObjectPool connectionPool=new GenericObjectPool(null,maxConnections,GenericObjectPool.WHEN_EXHAUSTED_BLOCK,maxWait,true,false){
        public synchronized Object borrowObject() throws Exception {
          // Counted before the borrow, so attempts that time out or fail are counted too. The
          // counter is shared by all pools, so the driver class guards it.
          synchronized (SofiaPoolingDriver.class){
            servedConnectionNumber++;
          }
          return super.borrowObject();
        }
      };
      ConnectionFactory connectionFactory=new DriverManagerConnectionFactory(databaseURL, user, password);
      // No statement pooling and no validation query; connections default to read-write with
      // auto-commit on.
      PoolableConnectionFactory poolableConnectionFactory=new PoolableConnectionFactory(connectionFactory, connectionPool, null, null, false, true);
      connectionPool.setFactory(poolableConnectionFactory);
      // PoolingDriver keeps pools in a class-wide registry, so registering through a fresh
      // instance makes the pool reachable as jdbc:apache:commons:dbcp: followed by poolName.
      SofiaPoolingDriver sofiaPoolingDriver=new SofiaPoolingDriver();
      sofiaPoolingDriver.registerPool(poolName,connectionPool);
    }catch (ClassNotFoundException cnfe){
      // Only a missing driver class reaches the caller; any other failure is printed and the pool
      // stays unregistered.
      throw cnfe;
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Gives back the number of served connections by all pools.
   */
  public static synchronized long getNumberOfServedConnections(){
    return servedConnectionNumber;
  }

  /**
   * java.sql.Driver requires this since Java 7; the pools log through log4j, not java.util.logging.
   */
  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("SofiaPoolingDriver does not use java.util.logging.");
  }
}
