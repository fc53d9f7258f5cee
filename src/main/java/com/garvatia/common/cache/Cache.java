package com.garvatia.common.cache;

/**
 * This simple interface for caching has five standard functions, a cache has to provide. 
 * @see com.garvatia.common.cache.SequenceCache
 */
public interface Cache {

  /**
   * SequenceCache returns null both for an absent key and for a stored null.
   */
  public abstract Object get(Object key);

  public abstract void put(Object key, Object object);

  public abstract void remove(Object key);

  public abstract void empty();

  public abstract int getSize();

}
