/*
 * Exercises the pooling driver end to end: setUp hands a single-pool configuration to the
 * properties manager and loads the driver class, whose static block builds the pool named testpool
 * from it. The tests then reach that pool through DriverManager with the dbcp URL or through
 * getPool, check the argument checks of setUpConnectionPool and register a second pool. The pool
 * is static state shared by all tests, so a change one test makes, such as the shorter wait, stays
 * for the tests after it.
 */
package com.garvatia.common.cp;

import com.garvatia.common.properties.PropertiesManager;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

import junit.framework.TestCase;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Tests the functionality of the sofia database connection pooling driver.
 * @see com.garvatia.common.cp.SofiaPoolingDriver
 * @see com.garvatia.common.properties
 * @see java.sql.DriverManager
 */
public class SofiaPoolingDriverTest extends TestCase{

  public static final String DRIVER_CLASS_NAME="com.garvatia.common.cp.SofiaPoolingDriver";
  /**
   * The dbcp prefix followed by the pool name set in setUp, so DriverManager passes the request to
   * the pooling driver, which looks up testpool.
   */
  public static final String DB_URL="jdbc:apache:commons:dbcp:testpool";
  public static final String DB_USER_NAME="";
  public static final String DB_USER_PASSWORD="";  

  protected void setUp(){
    try{
      Map properties=new HashMap();
      // Only the single-pool keys are set, with no names list and no maxConnections, so the
      // configuration is aimed at the static block's single-pool branch.
      properties.put(SofiaPoolingDriver.PROPERTIES_CONNECTION_POOL+"."+SofiaPoolingDriver.PROPERTY_POOL_NAME,"testpool");
      properties.put(SofiaPoolingDriver.PROPERTIES_CONNECTION_POOL+"."+SofiaPoolingDriver.PROPERTY_JDBC_DRIVER,"org.gjt.mm.mysql.Driver");
      properties.put(SofiaPoolingDriver.PROPERTIES_CONNECTION_POOL+"."+SofiaPoolingDriver.PROPERTY_DB_URL,"jdbc:mysql://localhost:3306/test");
      PropertiesManager.getPropertiesByMap(SofiaPoolingDriver.PROPERTIES_ID, properties);
      // Loading the class runs its static block only once per class loader, so only the first
      // setUp builds the pool, and the properties must be handed over before that load.
      Class.forName(DRIVER_CLASS_NAME);
    } catch (ClassNotFoundException cnfe){
      fail("Unable to load "+DRIVER_CLASS_NAME);
    }
  }

  protected void tearDown(){}

  /** Tests whether at least two drivers are registered at the driver manager. */
  public void testRegisteredDrivers(){
    Enumeration drivers=DriverManager.getDrivers();
    int driverCount=0;
    while (drivers.hasMoreElements()){
      Driver driver=(Driver) drivers.nextElement();
      System.out.println(driver.getClass().getName());
      driverCount++;
    }
    assertTrue(driverCount>=2);
  }

  /** Tests whether the properly configured connection pools are being registered. */
  public void testRegisteringPoolingDriver(){
    Connection conn=null;
    Statement stat=null;
    ResultSet rs=null;
    try{
      conn=DriverManager.getConnection(DB_URL);
      stat=conn.createStatement();
      // Needs a reachable MySQL test database that holds this table.
      String query="select * from testike";
      rs=stat.executeQuery(query);
      while(rs.next()){
        System.out.println("id: "+rs.getInt("id")+" data:"+rs.getString("data"));
      }
    } catch (Exception e){
      e.printStackTrace();
      fail("An exception has been caught.");
    } finally {
      try{
        if (rs!=null) rs.close(); if (stat!=null) stat.close(); if (conn!=null) conn.close();
      } catch (Exception e) {}
    }
  }

  /** Tests whether the pooling works on maximum. */
  public void testPooling(){
    GenericObjectPool connectionPool=(GenericObjectPool) new SofiaPoolingDriver().getPool("testpool");
    assertNotNull(connectionPool);
    int maxActive=connectionPool.getMaxActive();
    System.out.println("Available connections: "+connectionPool.getMaxActive());
    // The pool blocks when exhausted and its configured wait is -1; a 1000 ms wait makes the extra
    // borrow give up after one second, and the setting stays on the shared pool.
    connectionPool.setMaxWait(1000);
    System.out.println("Trying get more connections than how many are available...");
    Vector connections=new Vector();
    try{
      for (int i=0;i<maxActive+1;i++){
        // The last pass asks for one connection more than maxActive, which the test expects to end
        // in NoSuchElementException; every borrow attempt, the failing one included, raises the
        // served-connection counter.
        connections.add(DriverManager.getConnection(DB_URL));
      }
      fail("It should not serve more connection than how many is available.");
    } catch (NoSuchElementException nsee){
      System.out.println("Unable to get "+(maxActive+1)+" connections, it is OK.");
    } catch (SQLException sqle){
      sqle.printStackTrace();
      fail("Unexpected exception has been thrown.");
    }
    Iterator i=connections.iterator();
    while (i.hasNext()){
      Connection conn=(Connection)i.next();
      try{
        // Closing a pooled connection returns it to the pool, so later tests are not left with an
        // exhausted pool.
        conn.close();
      } catch (SQLException sqle){
        sqle.printStackTrace();
        fail("Unable to release connection.");
      }
    }
  }

  public void testSetUpConnectionPool(){
    SofiaPoolingDriver sofiaPoolingDriver=new SofiaPoolingDriver();
    try{
      // The null driver name is rejected before any class loading, so no ClassNotFoundException
      // and no registration can follow.
      SofiaPoolingDriver.setUpConnectionPool(null,null,null,null,null,0,0);
      fail("It should throw IllegalArgumentException due to the invalid paramteres but it does not.");
    }catch (IllegalArgumentException iae){
    }catch (ClassNotFoundException cnfe){
      fail("It should not throw such an exception:"+cnfe);
    }
    try{
      // This overload fills in the default driver and URL, so only the null pool name triggers the
      // exception.
      SofiaPoolingDriver.setUpConnectionPool(null,0,0);
      fail("It should throw IllegalArgumentException due to the invalid paramteres but it does not.");
    }catch (IllegalArgumentException iae){
    }
    try{
      SofiaPoolingDriver.setUpConnectionPool(null);
      fail("It should throw IllegalArgumentException due to the invalid paramteres but it does not.");
    }catch (IllegalArgumentException iae){
    }
    // Uses the pooling driver itself as JDBC driver and pool URL; only registration is checked,
    // and no connection is borrowed. Its own name leaves testpool working for the other tests.
    SofiaPoolingDriver.setUpConnectionPool(DRIVER_CLASS_NAME,DB_URL,DB_USER_NAME,DB_USER_PASSWORD,"registeredpool");
    ObjectPool connectionPool=sofiaPoolingDriver.getPool("registeredpool");
    assertNotNull(connectionPool);
  }

}
