/*
 * A single broadcast receiver, created by the first getInstance call, registers itself for every
 * action its four handlers report and passes each incoming intent to them in order. Listeners are
 * queued through a main-looper Handler and stored by name in tasksByName. Handlers reach them
 * through the lookup provider, which keys by a class's simple name.
 */
package com.dornenex.bluetooth.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.BluetoothLog;
import unnamed.BluetoothUtils;
import unnamed.BroadcastHandler;
import unnamed.CommandBroadcastHandler;
import unnamed.ConnectBroadcastHandler;
import unnamed.IBluetoothReceiver;
import unnamed.ListenerProvider;
import unnamed.ReceiverListener;
import unnamed.ServiceBroadcastHandler;
import unnamed.SystemBroadcastHandler;

/**
 * 蓝牙广播接收器
 */
public class BluetoothReceiver extends BroadcastReceiver implements IBluetoothReceiver, Handler.Callback {

    public static IBluetoothReceiver instance;
    public BroadcastHandler[] handlers;
    /**
     * A lookup finds listeners only if their getName() equals the simple name of the class passed
     * in, and returns null when none were registered under that name.
     */
    public ListenerProvider lookup = new ListenerProvider() {
        @Override
        public List<ReceiverListener> getListeners(Class<?> clazz) {
            // 以 类 名 作 为 值 的 KEY
            return tasksByName.get(clazz.getSimpleName());
        }
    };

    /**
     * register routes additions through the main-looper handler, so they happen on the main
     * thread; addTask is public and does no such switching.
     */
    public Map<String, List<ReceiverListener>> tasksByName = new HashMap<>();
    public static final int MSG_ADD_TASK = 1;
    public Handler handler;

    private BluetoothReceiver() {
        // Handlers must exist before createIntentFilter runs below, because the filter is read
        // from their actions; this order is also the dispatch order in onReceive.
        this.handlers = new BroadcastHandler[]{
                SystemBroadcastHandler.f(lookup),
                ServiceBroadcastHandler.newInstance(lookup),
                ConnectBroadcastHandler.newInstance(lookup),
                CommandBroadcastHandler.newInstance(lookup)
        };
        this.handler = new Handler(Looper.getMainLooper(), this);
        // 创建监听
        IntentFilter intentFilter = createIntentFilter();
        // 注册广播接收
        BluetoothUtils.registerReceiver(this, intentFilter);
    }

    public static IBluetoothReceiver getInstance() {
        if (instance == null) {
            synchronized (BluetoothReceiver.class) {
                if (instance == null) {
                    instance = new BluetoothReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;
        BluetoothLog.log(String.format("BluetoothReceiver onReceive: %s", action));
        for (BroadcastHandler handler : this.handlers) {
            // The first handler that lists the action and returns true ends dispatch; one that
            // lists it but returns false lets later handlers try too.
            if (handler.containsAction(action) && handler.handleIntent(context, intent)) {
                break;
            }
        }
    }

    @Override
    public void register(ReceiverListener task) {
        // Posts rather than adds, so the listener is stored only once the main looper processes
        // MSG_ADD_TASK; a lookup made before then will not see it.
        handler.obtainMessage(MSG_ADD_TASK, task).sendToTarget();
    }

    /**
     * 创建意图筛选器
     */
    public final IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // 取出所有广播处理器
        for (BroadcastHandler handler : this.handlers) {
            // 将监听的处理器可以接受的广播放入筛选器
            for (String action : handler.getActions()) {
                intentFilter.addAction(action);
            }
        }
        return intentFilter;
    }

    public final void addTask(ReceiverListener task) {
        if (task != null) {
            // Null tasks are ignored; the same listener added twice is stored twice and appears
            // twice in the list a lookup returns.
            List<ReceiverListener> tasks = tasksByName.get(task.getName());
            if (tasks == null) {
                tasks = new LinkedList<>();
                tasksByName.put(task.getName(), tasks);
            }
            tasks.add(task);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ADD_TASK) {
            addTask((ReceiverListener) msg.obj);
        }
        // Returning true marks every message as handled, so messages with other what values are
        // dropped.
        return true;
    }
}
