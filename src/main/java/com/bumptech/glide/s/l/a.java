package com.bumptech.glide.s.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Pools that create their objects through a factory.
 */
public final class a {

  /**
   * An interface that can be used to create new instances of pooled objects.
   *
   * @param <T> The type of object that can be created by this factory.
   */
  public interface d_2<T> {
    T a();
  }

  /**
   * An interface for resetting pooled objects before allowing them to be re-used.
   *
   * @param <T> The type of object that will be reset.
   */
  public interface g_2<T> {
    void a(T object);
  }

  /**
   * An interface that objects can implement to provide a {@link c_2} that is told when they
   * are acquired from or released to a pool.
   */
  public interface f_2 {
    c_2 h();
  }

  /**
   * One shared no-op resetter serves every element type, which the unchecked cast below allows
   * because it never reads its argument.
   */
  private static final g_2<Object> EMPTY_RESETTER = new g_2<Object>() {
    @Override
    public void a(Object object) {
      // Do nothing.
    }
  };

  @SuppressWarnings("unchecked")
  private static <T> g_2<T> emptyResetter() {
    return (g_2<T>) EMPTY_RESETTER;
  }

  /**
   * Returns a {@link Pools.Pool} implementation that generates {@link ArrayList}s of sub
   * type T.
   *
   * <p> The {@link List}s are cleared when they are released to the pool. </p>
   *
   * @param size The maximum number of {@link List}s to store in the pool.
   * @param <T>  The type of objects stored in the {@link ArrayList}s.
   */
  public static <T> Pools.Pool<List<T>> a(int size) {
    Pools.Pool<List<T>> pool =
        new Pools.SynchronizedPool<List<T>>(size);

    d_2<List<T>> factory = new d_2<List<T>>() {
      @Override
      public List<T> a() {
        return new ArrayList<>();
      }
    };
    // Lists are emptied before they go back, so a list taken from the pool never carries old
    // elements.
    g_2<List<T>> resetter = new g_2<List<T>>() {
      @Override
      public void a(List<T> object) {
        object.clear();
      }
    };
    return build(pool, factory, resetter);
  }

  /**
   * Returns a new {@link Pools.Pool}.
   *
   * @param size The maximum size of the pool.
   * @param <T>  The type of objects that will be stored in the pool.
   */
  public static <T extends f_2> Pools.Pool<T> a(int size,
      d_2<T> factory) {
    Pools.Pool<T> pool =
        new Pools.SynchronizedPool<T>(size);
    return build(pool, factory);
  }

  /**
   * Types that track their own pool state get the no-op resetter, so nothing is cleared on
   * release.
   */
  private static <T extends f_2> Pools.Pool<T> build(
      Pools.Pool<T> pool, d_2<T> factory) {
    return build(pool, factory, emptyResetter());
  }

  private static <T> Pools.Pool<T> build(Pools.Pool<T> pool,
      d_2<T> factory,
      g_2<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * Returns a new {@link Pools.Pool} that has a size of 20 that will generate {@link ArrayList}
   * objects.
   *
   * <p> The {@link List} objects are cleared when they are released to the pool. </p>
   *
   * @param <T> The type of objects created by the pool.
   */
  public static <T> Pools.Pool<List<T>> b() {
    // Fixed capacity of 20 lists.
    return a(20);
  }

  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final d_2<T> factory;
    private final g_2<T> resetter;
    private final Pools.Pool<T> pool;

    FactoryPool(
        Pools.Pool<T> pool, d_2<T> factory,
        g_2<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it held no free instance, so the factory makes a new
      // one and the log records each creation.
      T result = pool.acquire();
      if (result == null) {
        result = factory.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Objects implementing f_2 are flagged with false on every acquire, whether pooled or new,
      // and with true on release.
      if (result instanceof f_2) {
        ((f_2) result).h().a(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Release order is flag, then reset, then hand back, so the resetter sees the object after
      // it is marked released. The return value is whatever the backing pool reports.
      if (instance instanceof f_2) {
        ((f_2) instance).h().a(true /*isReleased*/);
      }
      resetter.a(instance);
      return pool.release(instance);
    }
  }
}
