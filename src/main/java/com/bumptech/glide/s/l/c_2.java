package com.bumptech.glide.s.l;

/**
 * Told by the factory pools whether its object has just been released to the pool (true) or
 * acquired from it (false).
 */
public abstract class c_2 {
  public abstract void a(boolean isReleased);
}
