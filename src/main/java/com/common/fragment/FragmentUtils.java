/*
 * Static helpers that hide or show fragments inside one FragmentTransaction per call, optionally
 * adding it to the back stack and setting custom animations. Each method commits with
 * commitAllowingStateLoss, so it does not throw when called after the activity state was saved,
 * but the change can be lost if that state is restored.
 */
package com.common.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class FragmentUtils {

	public static void switchFragment(android.app.FragmentManager fragmentManager, boolean isBackStack, Fragment oldFragment, Fragment newFragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.hide(oldFragment);
		ft.show(newFragment);
		// With the transaction on the back stack, pressing back reverses this hide and show pair.
		if (isBackStack)
			ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	public static void hideFragments(android.app.FragmentManager fragmentManager, Fragment... fragments) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment f : fragments) {
			ft.hide(f);
		}
		ft.commitAllowingStateLoss();

	}

	public static void showFragments(android.app.FragmentManager fragmentManager, boolean addToBackStack, Fragment... fragments) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment f : fragments) {
			ft.show(f);
			if (addToBackStack)
				ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();

	}

	public static void hideFragmentsWithAnimation(android.app.FragmentManager fragmentManager, boolean addToBackStack, int enterAnim, int exitAnim, Fragment... fragments) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment f : fragments) {
			// Custom animations apply only to operations added after the call, so they are set
			// before hide; the same pair also serves for pop enter and pop exit.
			ft.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
			ft.hide(f);
			if (addToBackStack)
				ft.addToBackStack(null);
		}

		ft.commitAllowingStateLoss();

	}

	public static void showFragmentsWithAnimation(android.app.FragmentManager fragmentManager, boolean addToBackStack, int enterAnim, int exitAnim, Fragment... fragments) {

		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment f : fragments) {
			ft.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
			ft.show(f);
			if (addToBackStack)
				ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();

	}

}
