/*
 * Holds the user-contribution View and supplies its Model, its adapter and an empty item list to
 * the factories in this package.
 */
package info.privenix.dilidili.di.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import info.privenix.dilidili.mvp.contract.UserContributionContract;
import info.privenix.dilidili.mvp.model.UserContributionModel;
import info.privenix.dilidili.mvp.ui.adapter.UserContributionAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserContributionModule {
	private UserContributionContract.View view;

	public UserContributionModule(UserContributionContract.View view) {
		this.view = view;
	}

	UserContributionContract.View getView() {
		return view;
	}

	UserContributionContract.Model provideModel(UserContributionModel model) {
		return model;
	}

	UserContributionAdapter provideAdapter() {
		// Calls provideData directly, so the adapter gets its own new empty list, not the one the
		// data factory hands out.
		return new UserContributionAdapter(provideData());
	}

	List<MultiItemEntity> provideData() {
		return new ArrayList<>();
	}
}
