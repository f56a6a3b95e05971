/*
 * An abstract BaseAndroidFragment subclass that adds no members of its own.
 */
package com.app.hope.ui.fragment;

import com.app.hope.base.BaseAndroidFragment;

public abstract class BaseUserFragment extends BaseAndroidFragment {
}
