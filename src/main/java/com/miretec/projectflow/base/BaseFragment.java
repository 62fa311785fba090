/*
 * Fragment base whose onCreateView gets its view from createView, which subclasses override or
 * drive through getLayoutId. When setBindViews(true) was called before the view is made, the view
 * is bound with ButterKnife and unbound in onDestroyView. The toast helpers do nothing while the
 * fragment is not attached to an activity.
 */
package com.miretec.projectflow.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Fragment whose view comes from createView, by default the layout of getLayoutId; with
 * setBindViews(true) its views are bound by ButterKnife and unbound when the view goes.
 */
public class BaseFragment extends Fragment {

    private boolean bindViews;

    protected void setBindViews(boolean bindViews) {
        this.bindViews = bindViews;
    }

    public int getLayoutId() {
        // 0 is not a layout resource, so a subclass must override this or createView for inflation
        // to work.
        return 0;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // A null view from an overriding createView is returned without binding.
        if (bindViews && view != null) {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bindViews) {
            // Runs after super.onDestroyView, once the view hierarchy is being torn down, so bound
            // fields no longer point at dead views.
            ButterKnife.unbind(this);
        }
    }

    public void showToast(int resId) {
        // getActivity is null while detached; the toast is then skipped instead of failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast2(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
        }
    }
}
