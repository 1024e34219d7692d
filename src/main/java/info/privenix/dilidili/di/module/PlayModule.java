/*
 * Declares the two PlayContract bindings: the view given to the constructor, and the injected
 * PlayModel exposed unchanged as the contract model.
 */
package info.privenix.dilidili.di.module;

import dagger.Module;
import dagger.Provides;

import info.privenix.dilidili.mvp.contract.PlayContract;
import info.privenix.dilidili.mvp.model.PlayModel;

@Module
public class PlayModule {
    private PlayContract.View view;

    public PlayModule(PlayContract.View view) {
        this.view = view;
    }

    @Provides
    PlayContract.View getView() {
        return this.view;
    }

    @Provides
    PlayContract.Model provideModel(PlayModel model){
        return model;
    }
}
