package com.common.fragment.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * FragmentHelper.java
 * Fragment工具类
 */
public class FragmentHelper {

	/**
	 * 将Fragment列表动画隐藏
	 * @param fragmentManager 管理者
	 * @param enter entering 的Fragment使用定义的动画
	 * @param exit leaving的Fragment使用定义的动画
	 * @param popEnter popEnter动画
	 * @param popExit popExit动画
	 * @param fragments 目标集合
	 */
	public static void hideFragmentsWithAnimation(FragmentManager fragmentManager,
												  int enter, int exit, int popEnter,
												  int popExit, Fragment... fragments) {
		// Every change in this method is applied by a single commit, so all the fragments hide
		// together. An empty array still commits an empty transaction.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Custom animations only apply to operations added after this call, so it has to come
		// before the hide calls.
		fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
		for (Fragment fragment : fragments) {
			fragmentTransaction.hide(fragment);
		}
		// Unlike commit(), this does not throw after the activity has saved its state, but the
		// change can then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 添加一个Fragment到container上
	 * @param fragmentManager 管理者
	 * @param containerId container中某个View的id
	 * @param fragment 要添加的Fragment
	 * @param tag fragment的标签，为null时使用空字符串
	 */
	public static void addFragment(FragmentManager fragmentManager, int containerId,
										 Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// A null tag is replaced here, so callers may pass null.
		fragmentTransaction.add(containerId, fragment, tag == null ? "" : tag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 添加一个Fragment到container上,可选添加到back stack
	 * @param fragmentManager 管理者
	 * @param containerId container中某个View的id
	 * @param fragment 要添加的Fragment
	 * @param shouldAddToBackStack 是否加入back stack
	 * @param tag fragment的标签，为null时使用空字符串
	 */
	public static void addFragmentWithBackStack(FragmentManager fragmentManager, int containerId,
												Fragment fragment, boolean shouldAddToBackStack,
												String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(containerId, fragment, tag == null ? "" : tag);
		if (shouldAddToBackStack) {
			// No name is given to the entry. A back press undoes the add and removes the fragment.
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 显示Fragment集合，可选添加到backStack
	 * @param fragmentManager 管理者
	 * @param shouldAddToBackStack 是否加入back stack
	 * @param enter entering 的Fragment使用定义的动画
	 * @param exit leaving的Fragment使用定义的动画
	 * @param popEnter popEnter动画
	 * @param popExit popExit动画
	 * @param fragments 目标集合
	 */
	public static void showFragmentsWithAnimation(FragmentManager fragmentManager,
												  boolean shouldAddToBackStack, int enter, int exit,
												  int popEnter, int popExit, Fragment... fragments) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			// The same four values are set on every pass, so the result matches setting them once
			// before the loop.
			fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
			fragmentTransaction.show(fragment);
			if (shouldAddToBackStack) {
				// Repeated calls within one transaction still make a single back stack entry, so
				// one back press reverts every fragment shown here.
				fragmentTransaction.addToBackStack(null);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏Fragment集合，可选添加到backStack
	 * @param fragmentManager 管理者
	 * @param shouldAddToBackStack 是否加入back stack
	 * @param enter 进入动画
	 * @param exit 退出动画
	 * @param fragments 目标集合
	 */
	public static void hideFragmentsAnimated(FragmentManager fragmentManager,
													boolean shouldAddToBackStack, int enter, int exit,
													Fragment... fragments) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			// The pop animations reuse enter and exit, so popping plays the same animations as the
			// forward hide.
			fragmentTransaction.setCustomAnimations(enter, exit, enter, exit);
			fragmentTransaction.hide(fragment);
			if (shouldAddToBackStack) {
				fragmentTransaction.addToBackStack(null);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 替换Fragment，可选添加到backStack
	 * @param fragmentManager 管理者
	 * @param shouldAddToBackStack 是否加入回退栈
	 * @param hidesFragment 被替换的原Fragment
	 * @param showsFragment 替换进来的Fragment
	 */
	public static void switchFragment(FragmentManager fragmentManager,
									  boolean shouldAddToBackStack,
									  Fragment hidesFragment, Fragment showsFragment) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Hide and show share one transaction, so the swap happens at once. No custom animations
		// are set, so it runs with default transitions.
		fragmentTransaction.hide(hidesFragment);
		fragmentTransaction.show(showsFragment);
		if (shouldAddToBackStack) {
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 显示fragment列表
	 * @param fragmentManager 管理者
	 * @param shouldAddToBackStack 是否保存到栈中
	 * @param fragments 目标fragment
	 */
	public static void showFragmentList(FragmentManager fragmentManager,
										boolean shouldAddToBackStack, Fragment... fragments) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			fragmentTransaction.show(fragment);
			if (shouldAddToBackStack) {
				fragmentTransaction.addToBackStack(null);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * 隐藏fragment列表
	 * @param fragmentManager 管理者
	 * @param fragments 目标
	 */
	public static void hideFragments(FragmentManager fragmentManager, Fragment... fragments) {
		// This never adds to the back stack, so a back press does not undo the hide.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			transaction.hide(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 动画显示fragment list
	 * @param fragmentManager 管理者
	 * @param shouldAddToBackStack 是否加入回退栈
	 * @param enter 进入动画
	 * @param exit 退出动画
	 * @param fragments 目标
	 */
	public static void showFragmentsAnimated(FragmentManager fragmentManager,
													boolean shouldAddToBackStack, int enter, int exit,
													Fragment... fragments) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			fragmentTransaction.setCustomAnimations(enter, exit, enter, exit);
			fragmentTransaction.show(fragment);
			if (shouldAddToBackStack) {
				fragmentTransaction.addToBackStack(null);
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
}
