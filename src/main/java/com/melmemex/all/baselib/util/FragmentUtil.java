/*
 * Shows one fragment at a time in a container. It hides the fragment shown before and then either
 * adds the new one or shows it again, rather than replacing it, so hidden fragments stay attached
 * with their state. The instance field oldF records the last fragment shown and is shared by all
 * three methods, so each FragmentUtil instance should serve only one container and one
 * FragmentManager. Every transaction uses commitAllowingStateLoss, so a switch after the activity
 * has saved its state is still allowed but may be lost on restore.
 */
package com.melmemex.all.baselib.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
    /**
     * 最后显示的Fragment
     */
    private  Fragment oldF;

    /**
     * 切换Fragment内容
     *
     * @param context
     * @param fragment
     * @param id       容器id
     * @param tag      定义的Tag
     */
    public void switchcont(FragmentActivity context, Fragment fragment, int id, String tag) {
        if (oldF == null) {
            // 第一次切换，直接添加
            context.getSupportFragmentManager();
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            // oldF is set before the commit, and a commit only schedules the transaction, so
            // isAdded on this fragment may still be false right after the call.
            oldF = fragment;
            transaction.add(id, fragment, tag).commitAllowingStateLoss();
        } else {
            // Switching to the fragment already shown builds no transaction and only reassigns
            // oldF.
            if (oldF != fragment) {
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                // isAdded chooses between a first add with the given tag and a plain show of a
                // fragment hidden earlier, so each fragment is added only once.
                if (!fragment.isAdded()) {
                    transaction.hide(oldF).add(id, fragment, tag).commitAllowingStateLoss();
                } else {
                    transaction.hide(oldF).show(fragment).commitAllowingStateLoss();
                }
            }
            oldF = fragment;
        }
    }

    /**
     * 在Fragment内部切换子Fragment，使用外部Fragment的子FragmentManager
     *
     * @param fragmentOut   父类
     * @param fragmentInner 子类
     * @param id            容器
     * @param tag
     */
    public void switchcontInFragment(Fragment fragmentOut, Fragment fragmentInner, int id, String tag) {

        if (oldF == null) {
            // 第一次切换，直接添加
            FragmentManager mFragmentManager = fragmentOut.getChildFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            oldF = fragmentInner;
            transaction.add(id, fragmentInner, tag).commitAllowingStateLoss();
        } else {
            if (oldF != fragmentInner) {
                FragmentTransaction transaction = fragmentOut.getChildFragmentManager().beginTransaction();
                if (!fragmentInner.isAdded()) {
                    transaction.hide(oldF).add(id, fragmentInner, tag).commitAllowingStateLoss();
                } else {
                    transaction.hide(oldF).show(fragmentInner).commitAllowingStateLoss();
                }
            }
            oldF = fragmentInner;
        }
    }

    /**
     * 切换Fragment内容
     *
     * @param context
     * @param fragment
     * @param id       容器id
     */
    public void switchcont(FragmentActivity context, Fragment fragment, int id) {
        if (oldF == null) {
            // 第一次切换，直接添加
            context.getSupportFragmentManager();
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            oldF = fragment;
            // Same flow as the tagged overload, but no tag is set, so findFragmentByTag cannot
            // find this fragment later.
            transaction.add(id, fragment).commitAllowingStateLoss();
        } else {
            if (oldF != fragment) {
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                if (!fragment.isAdded()) {
                    transaction.hide(oldF).add(id, fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(oldF).show(fragment).commitAllowingStateLoss();
                }
            }
            oldF = fragment;
        }
    }


}
