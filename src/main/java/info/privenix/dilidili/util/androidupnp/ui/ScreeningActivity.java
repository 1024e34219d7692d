/*
 * The cast screen, opened from the player's TV button with the video's duration (extra duration)
 * and its address in Config.videoUrl. It shows what will be cast, asks the control point to search
 * the network and lists the devices found; tapping one makes it the device to play on. With no
 * control point or no device, it says none was found.
 */
package info.privenix.dilidili.util.androidupnp.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.util.SizeUtils;
import info.privenix.dilidili.util.androidupnp.Config;
import info.privenix.dilidili.util.androidupnp.entity.IDevice;
import info.privenix.dilidili.util.androidupnp.service.manager.ClingManager;
import info.privenix.dilidili.util.androidupnp.util.ClingUtils;
import info.privenix.dilidili.util.androidupnp.util.Utils;

import java.util.List;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

public class ScreeningActivity extends BaseActivity {
    TextView emptyText;
    ArrayAdapter<String> deviceAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle("投屏");
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        int padding = SizeUtils.dp2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView videoText = new TextView(this);
        videoText.setText("视频地址：" + Config.videoUrl + "\n时长："
                + Utils.formatDuration(getIntent().getIntExtra("duration", 0)));
        root.addView(videoText);

        Button searchButton = new Button(this);
        searchButton.setText("搜索设备");
        searchButton.setOnClickListener(v -> searchDevices());
        root.addView(searchButton);

        emptyText = new TextView(this);
        emptyText.setText("未发现可投屏的设备，请确认电视和手机连接在同一 Wi-Fi 下");
        root.addView(emptyText);

        ListView deviceList = new ListView(this);
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener((parent, view, position, id) -> {
            ClingManager.getInstance().setSelectedDevice(ClingManager.getInstance().getDevices().get(position));
            Toast.makeText(this, "已选择 " + deviceAdapter.getItem(position), Toast.LENGTH_SHORT).show();
        });
        root.addView(deviceList);
        setContentView(root);

        searchDevices();
    }

    private void searchDevices() {
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (controlPoint != null) {
            controlPoint.search();
        }
        List<IDevice> devices = ClingManager.getInstance().getDevices();
        deviceAdapter.clear();
        for (IDevice device : devices) {
            deviceAdapter.add(String.valueOf(((Device<?, ?, ?>) device.getDevice()).getIdentity()));
        }
        emptyText.setVisibility(devices.isEmpty() ? TextView.VISIBLE : TextView.GONE);
    }
}
