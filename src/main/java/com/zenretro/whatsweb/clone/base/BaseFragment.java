/*
 * A DialogFragment subclass that adds no behaviour of its own.
 */
package com.zenretro.whatsweb.clone.base;

import androidx.fragment.app.DialogFragment;

public class BaseFragment extends DialogFragment {
}
