package com.garvatia.common.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.TestCase;

/**
 * Tests the functionality of the sequence cache.
 * @see com.garvatia.common.cache.SequenceCache
 */
public class SequenceCacheTest extends TestCase{

  private SequenceCache sq;
  
  public void testIt(){
    Object ob1=new Object();
    Object ob2=new Object();
    Object ob3=new Object();
    Object ob4=new Object();
    Object ob5=new Object();
    Object ob6=new Object();
    Object ob7=new Object();
    Object ob8=new Object();
    Object ob9=new Object();
    Object ob10=new Object();
    String key1="1";
    String key2="2";
    String key3="3";
    String key4="4";
    String key5="5";
    String key6="6";
    String key7="7";
    String key8="8";
    String key9="9";
    String key10="10";
    // Capacity 5 with ten distinct keys: only the five most recent, keys 6 to 10, should remain.
    SequenceCache sq2=new SequenceCache(5);
    sq2.put(key1,ob1);
    sq2.put(key2,ob2);
    sq2.put(key3,ob3);
    sq2.put(key4,ob4);
    sq2.put(key5,ob5);
    sq2.put(key6,ob6);
    // Putting again the key already in the first slot only overwrites it and takes no further
    // slot.
    sq2.put(key6,ob6);
    sq2.put(key6,ob6);
    sq2.put(key7,ob7);
    sq2.put(key8,ob8);
    sq2.put(key9,ob9);
    sq2.put(key10,ob10);
    // get on an evicted key returns null without inserting it, so the later asserts see the same
    // contents.
    assertNull(sq2.get(key1));
    assertNull(sq2.get(key2));
    assertNull(sq2.get(key3));
    assertNull(sq2.get(key4));
    assertNull(sq2.get(key5));
    assertNotNull(sq2.get(key6));
    assertEquals(sq2.get(key6),ob6);
    assertNotNull(sq2.get(key7));
    assertEquals(sq2.get(key7),ob7);
    assertNotNull(sq2.get(key8));
    assertEquals(sq2.get(key8),ob8);
    assertNotNull(sq2.get(key9));
    assertEquals(sq2.get(key9),ob9);
    assertNotNull(sq2.get(key10));
    assertEquals(sq2.get(key10),ob10);
    
  }

  /**
   * 0.: test set up:
   * 1.: Creating integerArray([0]:value, [1]:how many times on the list)
   * 2.: Creating a Collection from the integerArray
   * 3.: We generate an array[] with enough elements
   * 4.: Fill up the array[] with pseudo-randomly choosed elements from the Colection, by 
   * uniformity. 
   * 5.: Put elements from the array[] to the cache
   * 5.1.: If the searched objects is unholded, put, otherwise get
   * 5.2.: Choose the next element, one time less freq.
   * 6.: UNTIL the Colection is NOT empty repeat
   * 7.: Count the efficience of the cache
   * 7.1.: The MAX value of the cache:
   * 7.1.1.: The sum of the objects on the cache of their values
   * 7.2.: The possible MAX value if pefect:
   * 7.2.1.: From the set of the objects we get the ones in the cache.
   * 7.2.2.: Calculate theyr so its from the most frequnet to the lowest.
   * 7.3.: Print the efficience.
   */
  public void testOccurrence(){
    //0.
    int weight=10;
    int obj=0;
    int left=1;
    // Ten times more distinct objects than slots, and each is put at least once, so the cache ends
    // full.
    int numberOfObjects=10000;
    int sizeOfCache=1000;
    Integer[][] baseArray=new Integer[numberOfObjects][2];
    //step 2, used data:
    ArrayList workingArray=new ArrayList();
    this.sq=new SequenceCache(sizeOfCache);
    //misc
    int i;
    Random randomGenerator=new Random();
    //program:
    //1.
    for(i=0;i<numberOfObjects;i++){
      // Request count cycles from 1 to 10: i=0 gives 1, i=9 gives 10, i=10 gives 1 again. Each
      // count covers 1000 objects, 55000 requests in all.
      Integer tempInt=new Integer((i%10)+1);
      baseArray[i][0]=new Integer(i);
      baseArray[i][1]=tempInt;
      //2.
      Object[] objectPlusHowManyLeft=new Object[2];
      objectPlusHowManyLeft[0]=baseArray[i][0];
      objectPlusHowManyLeft[1]=tempInt;
      workingArray.add(objectPlusHowManyLeft);
    }
    //5.
    int used=0; //how many times object was available on the cache
    while(workingArray.size()>0){
      //5.0.
      int whichOneToChoose=randomGenerator.nextInt(workingArray.size());
      Object[] objectToCache=(Object[])workingArray.get(whichOneToChoose);
      Integer cacheIt=(Integer)objectToCache[0];
      //5.1.
      if (null==this.sq.get(new Integer(cacheIt.hashCode())))
      {
        // Integer.hashCode is the int value itself, so the key equals the stored Integer.
        Integer key=new Integer(cacheIt.hashCode());
        this.sq.put(key, cacheIt);
      } else used++;
      //5.2.
      workingArray.remove(whichOneToChoose);
      int hmLeft=((Integer)objectToCache[1]).intValue();
      // The object goes back in the list with one fewer request left until its count reaches zero.
      if (--hmLeft != 0){
        Object[] objectPlusHowManyLeft=new Object[2];
        objectPlusHowManyLeft[0]=cacheIt;
        objectPlusHowManyLeft[1]=new Integer(hmLeft);
        workingArray.add(objectPlusHowManyLeft);
      }
    }
    //7. count the results
    //7.0.
    ArrayList cachedObjects=new ArrayList(getAllObjectFromCache());
    int possibleMaxValue=0;
    int currentMaxValue=0;
    float efficiency=0;
    //7.1.
    //7.1.1.
    for (i=0;i<cachedObjects.size();i++){
      Object[] currentObject=new Object[2];
      currentObject=(Object[]) cachedObjects.get(i);
      // Each slot holds a stored Integer, which is its own row in baseArray; column 1 gives its
      // request count.
      currentMaxValue+=baseArray[((Integer)
          (currentObject[0])).intValue()][1].intValue();
    }
    //7.2.
    int tempWeight=10;
    // The best case fills the cache with the most requested objects first, 1000 per count going
    // down from 10. With 1000 slots that is 1000 times 10, so possibleMaxValue is 10000.
    int cacheSize=cachedObjects.size();
    while (cacheSize != 0){
      for (int howMany=numberOfObjects/10;(cacheSize!=0)&&(howMany!=0); howMany--,cacheSize--){
        possibleMaxValue+=tempWeight;
      }
      tempWeight--;
    }
    //7.3.
    efficiency=( (float) currentMaxValue/possibleMaxValue)*100;
    // The ratio is only printed; nothing asserts on it.
    System.out.println("Size of the cache: "+sizeOfCache);
    System.out.println("Number of used objects: "+numberOfObjects);
    System.out.println("The cache has been used "+new Integer(used)+" times.");
    System.out.println("Efficience of the cache: "+efficiency+" "+"%!");
  }
  
  /**
   * Get array data from the cache by coulumn
   * @return ArrayList with ALL data from the array
   */
  private Collection getAllObjectFromCache(){
    // Reads the raw slot array in array order, including slots whose object and key are null.
    int leng=this.sq.cache.length;
    ArrayList cachedObjects=new ArrayList();
    for (int i=0;i<leng;i++){
      Object[] retObject=new Object[2];
      retObject[0]=this.sq.cache[i][this.sq.I_OBJECT];
      retObject[1]=this.sq.cache[i][this.sq.I_KEY];
      cachedObjects.add(retObject);
    }
    return cachedObjects;
  }
  
  /** Tests the remove of the sequence cache. */
  public void testRemove(){
    SequenceCache cache=new SequenceCache(5);
    assertEquals(0, cache.getSize());
    cache.put("1","object1");
    assertEquals(1, cache.getSize());
    cache.put("2","object2");
    assertEquals(2, cache.getSize());
    cache.put("3","object3");
    assertEquals(3, cache.getSize());
    cache.put("4","object4");
    assertEquals(4, cache.getSize());
    cache.put("5","object5");
    assertEquals(5, cache.getSize());
    cache.put("6","object6");
    assertEquals(5, cache.getSize());
    // Key 1 was evicted by key 6, so this remove changes nothing and the size stays 5.
    cache.remove("1");
    assertEquals(5, cache.getSize());
    cache.remove("2");
    assertEquals(4, cache.getSize());
    cache.remove("3");
    assertEquals(3, cache.getSize());
    cache.remove("4");
    assertEquals(2, cache.getSize());
    cache.remove("5");
    assertEquals(1, cache.getSize());
    cache.remove("6");
    assertEquals(0, cache.getSize());
  }
  
  /** Tests put after a remove that emptied or broke up the cache. */
  public void testPutAfterRemove(){
    // The fresh-cache put steps positionLast past the end of a two-slot array.
    SequenceCache cache=new SequenceCache(2);
    cache.put("a","objectA");
    cache.remove("a");
    cache.put("b","objectB");
    cache.put("c","objectC");
    assertEquals(2, cache.getSize());
    assertEquals("objectB", cache.get("b"));
    assertEquals("objectC", cache.get("c"));
    // A remove on a full cache leaves room for one put without an eviction.
    cache=new SequenceCache(3);
    cache.put("a","objectA");
    cache.put("b","objectB");
    cache.put("c","objectC");
    cache.remove("b");
    cache.put("d","objectD");
    assertEquals(3, cache.getSize());
    assertEquals("objectA", cache.get("a"));
    assertNull(cache.get("b"));
    assertEquals("objectC", cache.get("c"));
    assertEquals("objectD", cache.get("d"));
  }
  
}
