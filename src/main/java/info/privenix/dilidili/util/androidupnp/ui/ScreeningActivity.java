/*
 * The cast screen, opened from the player's TV button with the video's duration (extra duration)
 * and its address in Config.videoUrl. It shows what will be cast, binds the UPnP service and hands
 * its control point and registry to ClingManager, asks the control point to search the network and
 * lists the devices the registry reports as they come and go. Tapping one sends it the video
 * through its AVTransport service (set the transport URI, then play) and says whether that worked.
 * With no device, it says none was found.
 */
package info.privenix.dilidili.util.androidupnp.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.util.androidupnp.Config;
import info.privenix.dilidili.util.androidupnp.entity.IDevice;
import info.privenix.dilidili.util.androidupnp.service.manager.ClingManager;
import info.privenix.dilidili.util.androidupnp.util.ClingUtils;
import info.privenix.dilidili.util.androidupnp.util.Utils;

import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

public class ScreeningActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_video)
    TextView videoText;
    @BindView(R.id.btn_search)
    Button searchButton;
    @BindView(R.id.tv_empty)
    TextView emptyText;
    @BindView(R.id.lv_device)
    ListView deviceList;
    ArrayAdapter<String> deviceAdapter;

    // Cling reports devices on its own threads, so the list changes on the main thread.
    private final DefaultRegistryListener registryListener = new DefaultRegistryListener() {
        @Override
        public void deviceAdded(Registry registry, Device device) {
            runOnUiThread(() -> {
                ClingManager.getInstance().getDevices().add(() -> device);
                showDevices();
            });
        }

        @Override
        public void deviceRemoved(Registry registry, Device device) {
            runOnUiThread(() -> {
                ClingManager.getInstance().getDevices().removeIf(d -> d.getDevice() == device);
                showDevices();
            });
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AndroidUpnpService upnpService = (AndroidUpnpService) service;
            ClingManager.getInstance().setControlPoint(upnpService::getControlPoint);
            ClingManager.getInstance().setRegistry(upnpService.getRegistry());
            upnpService.getRegistry().addListener(registryListener);
            searchDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle("投屏");
        return R.layout.activity_screening;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(view -> finish());
        videoText.setText("视频地址：" + Config.videoUrl + "\n时长："
                + Utils.formatDuration(getIntent().getIntExtra("duration", 0)));
        searchButton.setOnClickListener(v -> searchDevices());

        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener((parent, view, position, id) -> {
            ClingManager.getInstance().setSelectedDevice(ClingManager.getInstance().getDevices().get(position));
            cast();
        });

        bindService(new Intent(this, AndroidUpnpServiceImpl.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The bound service, its registry and control point end with this binding; the devices
        // they reported go too, so the next cast screen lists each device its own service finds once.
        ClingManager.getInstance().getDevices().clear();
        ClingManager.getInstance().setControlPoint(null);
        ClingManager.getInstance().setRegistry(null);
        unbindService(connection);
        super.onDestroy();
    }

    private void searchDevices() {
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (controlPoint != null) {
            controlPoint.search();
        }
        showDevices();
    }

    private void showDevices() {
        List<IDevice> devices = ClingManager.getInstance().getDevices();
        deviceAdapter.clear();
        for (IDevice device : devices) {
            deviceAdapter.add(((Device<?, ?, ?>) device.getDevice()).getDetails().getFriendlyName());
        }
        emptyText.setVisibility(devices.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }

    /** Sends Config.videoUrl to the selected device: set the transport URI, then play. */
    private void cast() {
        Service service = ClingUtils.getService(new UDAServiceType("AVTransport"));
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        // ClingUtils answers null for a device without AVTransport (or before the service is bound).
        if (service == null || controlPoint == null) {
            toast("投屏失败：该设备不支持投屏");
            return;
        }
        controlPoint.execute(new SetAVTransportURI(service, Config.videoUrl) {
            @Override
            public void success(ActionInvocation invocation) {
                controlPoint.execute(new Play(service) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        toast("投屏成功");
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        toast("投屏失败：" + defaultMsg);
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                toast("投屏失败：" + defaultMsg);
            }
        });
    }

    // Action callbacks come on Cling's threads.
    private void toast(String text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }
}
