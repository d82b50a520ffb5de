/*
 * Dagger module that supplies the Context given to its constructor as the Context binding.
 */
package com.brasarel.mohuanshow.module;

import android.content.Context;

import dagger.Provides;

@dagger.Module
public class AppModule {

    private Context context;

    public AppModule(Context context){
        this.context = context;
    }

    @Provides
    public Context getContext(){
       return context;
    }
}
