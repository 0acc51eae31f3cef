package com.bumptech.glide.s.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** List pools hand out cleared lists; f_2 objects are flagged on acquire and release. */
@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static class Item implements a.f_2 {
        final List<Boolean> flags = new ArrayList<>();

        @Override
        public c_2 h() {
            return new c_2() {
                @Override
                public void a(boolean isReleased) {
                    flags.add(isReleased);
                }
            };
        }
    }

    @Test
    public void listPoolsHandOutClearedLists() {
        for (Pools.Pool<List<String>> pool : Arrays.<Pools.Pool<List<String>>>asList(a.<String>b(), a.<String>a(1))) {
            List<String> list = pool.acquire();
            list.add("x");
            assertTrue(pool.release(list));
            List<String> again = pool.acquire();
            assertSame(list, again);
            assertTrue(again.isEmpty());
        }
    }

    @Test
    public void factoryPoolMakesWhenEmptyReusesReleasedAndFlagsEachStep() {
        int[] made = {0};
        Pools.Pool<Item> pool = a.a(1, () -> {
            made[0]++;
            return new Item();
        });
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertEquals(2, made[0]);
        assertTrue(pool.release(first));
        assertFalse(pool.release(second)); // the pool holds one
        assertSame(first, pool.acquire());
        assertEquals(2, made[0]);
        assertEquals(Arrays.asList(false, true, false), first.flags);
        assertEquals(Arrays.asList(false, true), second.flags);
    }
}
