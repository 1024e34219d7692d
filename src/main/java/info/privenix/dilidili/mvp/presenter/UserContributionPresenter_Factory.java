/*
 * Dagger factory for UserContributionPresenter. Each get() builds a presenter from the model and
 * view providers, then injects the adapter and the items list through
 * UserContributionPresenter_MembersInjector before returning it.
 */
package info.privenix.dilidili.mvp.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import dagger.internal.Factory;

import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;

import java.util.List;

import javax.inject.Provider;

public final class UserContributionPresenter_Factory implements Factory<UserContributionPresenter> {
  private final Provider<UserContributionContract.Model> modelProvider;

  private final Provider<UserContributionContract.View> viewProvider;

  private final Provider<UserContributionAdapter> adapterProvider;

  /**
   * Supplies the list that the presenter fills in buildItems() and passes to the adapter.
   */
  private final Provider<List<MultiItemEntity>> itemsProvider;

  public UserContributionPresenter_Factory(Provider<UserContributionContract.Model> modelProvider,
      Provider<UserContributionContract.View> viewProvider,
      Provider<UserContributionAdapter> adapterProvider,
      Provider<List<MultiItemEntity>> itemsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.adapterProvider = adapterProvider;
    this.itemsProvider = itemsProvider;
  }

  @Override
  public UserContributionPresenter get() {
    UserContributionPresenter instance = new UserContributionPresenter(modelProvider.get(), viewProvider.get());
    UserContributionPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    // The items list is set after construction, so it is null inside the constructor; the
    // presenter first reads it in onActivityStart.
    UserContributionPresenter_MembersInjector.injectItems(instance, itemsProvider.get());
    return instance;
  }

  /**
   * Static shortcut that only wraps the four providers in a new factory.
   */
  public static UserContributionPresenter_Factory create(
      Provider<UserContributionContract.Model> modelProvider,
      Provider<UserContributionContract.View> viewProvider,
      Provider<UserContributionAdapter> adapterProvider,
      Provider<List<MultiItemEntity>> itemsProvider) {
    return new UserContributionPresenter_Factory(modelProvider, viewProvider, adapterProvider, itemsProvider);
  }
}
