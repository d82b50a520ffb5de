/*
 * Builds a fixed list of three Classify entries in memory and hands it straight to the attached
 * ClassifyView; no request is sent, and the injected Context and ApiClient are not kept.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.bean.Classify;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.view.ClassifyView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ClassifyPresenter extends BasePresenterImpl<ClassifyView> {

    @Inject
    public ClassifyPresenter(Context context, ApiClient api) {
    }

    public void loadClassifies() {
        List<Classify> classifies = new ArrayList<>();

        classifies.add(new Classify("New","最新"));
        classifies.add(new Classify("Hot", "热门"));
        classifies.add(new Classify("分类"));

        // The view receives the entries in the order they were added: "New", "Hot", then the one
        // built from a single argument.
        view.showClassifies(classifies);
    }
}
