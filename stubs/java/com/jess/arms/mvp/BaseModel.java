// Stand-in for MVPArms (com.jess.arms): written from this app's callers; a model holding the
// repository manager its requests go through.
package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
