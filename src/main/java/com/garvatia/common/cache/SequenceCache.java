package com.garvatia.common.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The aim of this class is to cache a finite, ordered set of objects. 
 * The implemented cache's behave same as a queue, it helps to keep the most recently requested objects. 
 * Above a given size, which is the capacity of the cache, the event happens to choose an object that has to be 
 * thrown out from the cache.
 * When and if we throw out an object, we will choose the least requested one.
 * This time complexity of this class in its basic functions are in O(1).
 */
public class SequenceCache implements Cache{
  //attributes
  /** The capacity of the cache. The full length of the cache array. */
  protected int capacity=0;
  /** The position of the first element, aka. the begining of the sequence inside the cache array. */
  protected int positionFirst=0;
  /** The position of the last object, aka. the end of the sequence inside the cache array. */
  protected int positionLast=0;
  /** This array is the cache it self. */
  protected Object[][] cache;
  /** This is the index of the cache, to provide constant time mapping. */
  protected Map index;

  //constant values
  protected final int I_OBJECT=0;
  protected final int I_KEY=1;

  //methods
  public SequenceCache(int capacity){
    // The slot array never grows; once every slot holds a key, each put of a new key evicts the
    // entry at positionLast.
    this.capacity=capacity;
    // Each row is a pair {object, key}, addressed by I_OBJECT and I_KEY.
    this.cache=new Object[capacity][2];
    this.index=new HashMap();
  }

  /**
   * Gives the object back from the cache if it was cached before.
   * If the object is in the cache it will be exchanged to be the 
   * first object in the sequence of cached objects.
   * @param key the object who's cached property has to be returned
   * @return the cached object
   */
  public Object get(Object key){
    // A missing key returns null and is not inserted.
    int position=this.positionInTheCache(key);
    if (-1 == position) return null;
    // A hit is put again under its own key, which moves it into the positionFirst slot; the return
    // then reads that slot.
    this.put(this.cache[position][I_KEY], this.cache[position][I_OBJECT]);
    return this.cache[this.positionFirst][this.I_OBJECT];
  }

  /**
   * New entries fill slots backwards from the end: with capacity 5 the first five keys land in
   * slots 0, 4, 3, 2, 1. When full, positionFirst holds the newest entry and positionLast the
   * oldest, e.g. first=1, last=0.
   */
  public void put(Object key, Object object){
    int position=this.positionInTheCache(key);
    //If the object is not in the cache.
    if (-1 == position){
      //the cache is not full
      if (null==this.cache[this.positionLast][this.I_KEY]){
        //the cache is just maked and empty
        if ((this.positionFirst==this.positionLast)&&(null==this.cache[this.positionFirst][this.I_OBJECT])){
          this.cache[this.positionFirst][this.I_OBJECT]=object;
          this.cache[this.positionFirst][this.I_KEY]=key;
          // positionLast now rests on the next empty slot, and its null key is what the not-full
          // test checks.
          this.positionLast++;
          if (this.positionLast==this.capacity) this.positionLast=0;
          this.setIndex(key,this.positionFirst);
        }else{//the cache is not full
          this.decreaseFirst();
          this.cache[this.positionFirst][this.I_OBJECT]=object;
          this.cache[this.positionFirst][this.I_KEY]=key;
          this.setIndex(key,this.positionFirst);
          // Taking the slot positionLast pointed at fills the cache, so positionLast steps back
          // onto the oldest entry.
          if (this.positionFirst==this.positionLast) this.decreaseLast();
        }
      }else{// cache is full
        // The oldest key is unmapped before its slot is reused for the new entry.
        this.setIndex(this.cache[this.positionLast][this.I_KEY],-1);
        this.cache[this.positionLast][this.I_OBJECT]=object;
        this.cache[this.positionLast][this.I_KEY]=key;
        this.setIndex(key,this.positionLast);
        // Both ends step back together, so the new entry becomes first and the next-oldest becomes
        // last. With capacity 5, putting key6 over key1 in slot 0 gives first=0, last=4.
        this.decreaseFirst();
        this.decreaseLast();
      }
    }else{ //The object is IN the cache
      //When the object is the first one, do nothing, just replace in the cache.
      if ((position == this.positionLast) && (position != this.positionFirst)){
        // Only a full cache keeps an entry at positionLast, the oldest one, right behind the
        // newest, so stepping both ends back makes it first and keeps every other entry in order.
        this.cache[position][this.I_OBJECT]=object;
        this.positionFirst=position;
        this.decreaseLast();
      }else if (position != this.positionFirst){
        // Moves the key to the front by swapping with the current first entry instead of shifting,
        // which keeps this O(1); the former first entry lands in the vacated slot.
        this.cache[position][this.I_OBJECT]=this.cache[this.positionFirst][this.I_OBJECT];
        this.cache[position][this.I_KEY]=this.cache[this.positionFirst][this.I_KEY];
        this.setIndex(this.cache[position][this.I_KEY],position);
        this.cache[this.positionFirst][this.I_OBJECT]=object;
        this.cache[this.positionFirst][this.I_KEY]=key;
        this.setIndex(key,this.positionFirst);
      }else{
        // The object is replaced even when the key is already first, so put also updates stored
        // values.
        this.cache[this.positionFirst][this.I_OBJECT]=object;
        this.cache[this.positionFirst][this.I_KEY]=key;
        this.setIndex(key,this.positionFirst);
      }
    }
  }

  public void remove(Object key){
    int position=this.positionInTheCache(key);
    if (-1 != position){
      // A full cache has no free slot, and positionLast rests on the oldest entry.
      boolean full=(null!=this.cache[this.positionLast][this.I_KEY]);
      if (position != this.positionFirst){
        // The removed entry is swapped with the first one, so the slot that gets cleared is always
        // positionFirst.
        this.cache[position][this.I_OBJECT]=this.cache[this.positionFirst][this.I_OBJECT];
        this.cache[position][this.I_KEY]=this.cache[this.positionFirst][this.I_KEY];
        this.setIndex(this.cache[position][this.I_KEY],position);
      }
      this.cache[this.positionFirst][this.I_OBJECT]=null;
      this.cache[this.positionFirst][this.I_KEY]=null;
      this.setIndex(key,-1);
      if (this.positionFirst != this.positionLast){
        // The freed slot is the free room the next put fills.
        if (full) this.positionLast=this.positionFirst;
        this.increaseFirst();
      }
    }
    
  }

  private void decreaseFirst(){
    if (0==this.positionFirst)
        this.positionFirst=this.capacity-1;
    else this.positionFirst--;
  }
  
  private void increaseFirst(){
    this.positionFirst++;
    if (this.positionFirst==this.capacity) this.positionFirst=0;
  }

  private void decreaseLast(){
    if (0==this.positionLast)
        this.positionLast=this.capacity-1;
    else this.positionLast--;
  }

  private void setIndex(Object key, int position){
    // -1 unmaps the key; any other value replaces its stored position.
    if (-1 == position){
      this.index.remove(key);
    }else{
      this.index.remove(key);
      this.index.put(key,new Integer(position));
    }
  }

  public void empty(){
    for (int i=0;i<this.capacity;i++){
      this.cache[i][this.I_OBJECT]=null;
      this.cache[i][this.I_KEY]=null;
    }
    this.index.clear();
    // Both ends back at 0 with slot 0 empty lets put take its fresh-cache branch again.
    this.positionFirst=this.positionLast=0;
  }

  /**
   * In constant time you can check whether an object is in the cache or not.
   * @param o The object to check
   * @return -1 if the object is not in the cache otherwise the object's position
   */
  private int positionInTheCache(Object o){
    Object place=this.index.get(o);
    // Keys are matched through the HashMap by equals and hashCode.
    if (null==place) return -1;
    return ((Integer)place).intValue();
  }
  
  /** Calculates the current size of the cache. */
  public int getSize(){
    // Counts mapped keys, not filled array slots.
    return this.index.size();
  }
  
}
