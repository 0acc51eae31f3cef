package com.zenretro.whatsweb.clone.base;

import androidx.fragment.app.c_2;

/**
 * Adds nothing of its own; subclasses get only their parent's behaviour.
 */
public class BaseFragment extends c_2 {
}
