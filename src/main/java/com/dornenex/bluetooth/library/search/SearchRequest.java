/*
 * Holds an ordered list of SearchTask objects that can be sent across a Parcel. Its Builder always
 * appends type 1 tasks, but appends type 2 tasks only when BluetoothUtils.isSupported() returns
 * true. build hands the builder's own list to the request, so tasks added to the builder
 * afterwards also appear in requests already built.
 */
package com.dornenex.bluetooth.library.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BluetoothUtils;

/**
 * 搜索请求
 */
public class SearchRequest implements Parcelable {

    // 搜索任务列表
    private List<SearchTask> tasks;

    /**
     * Leaves tasks null until setTasks is called, so getTasks on a bare instance returns null.
     */
    public SearchRequest() {
    }

    public List<SearchTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<SearchTask> tasks) {
        this.tasks = tasks;
    }

    /**
     * 包装类：更易于初始化一个搜索请求
     */
    public static class Builder {
        public List<SearchTask> tasks = new ArrayList<>();

        /**
         * 添加一个类型为 1 的搜索任务
         */
        public Builder addTask(int condition) {
            SearchTask task = new SearchTask();
            task.setType(1);
            task.setCondition(condition);
            this.tasks.add(task);
            return this;
        }

        /**
         * 多次添加类型为 1 的搜索任务
         */
        public Builder addTaskTimes(int condition, int times) {
            // A times of zero or less adds nothing; a times of 3 calls addTask three times and
            // appends three identical type 1 tasks.
            for (int i = 0; i < times; i++) {
                addTask(condition);
            }
            return this;
        }

        /**
         * 仅在支持时添加类型为 2 的搜索任务
         */
        public Builder addConditionalTask(int condition) {
            // When unsupported, nothing is added but the builder is still returned, so chained
            // calls continue.
            if (BluetoothUtils.isSupported()) {
                SearchTask task = new SearchTask();
                task.setType(2);
                task.setCondition(condition);
                this.tasks.add(task);
                return this;
            }
            return this;
        }

        /**
         * 多次添加类型为 2 的搜索任务
         */
        public Builder addConditionalTaskTimes(int condition, int times) {
            // Each iteration checks support again, so without support this adds nothing whatever
            // times is.
            for (int i = 0; i < times; i++) {
                addConditionalTask(condition);
            }
            return this;
        }

        public SearchRequest build() {
            SearchRequest request = new SearchRequest();
            request.setTasks(this.tasks);
            return request;
        }
    }

    /*-------------------------------------------------Parcelable Implement--------------------------------*/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tasks);
    }

    public SearchRequest(Parcel in) {
        // Always yields a non-null list, filled in the order writeToParcel wrote it, with
        // SearchTask.CREATOR rebuilding each entry.
        in.readTypedList(this.tasks = new ArrayList<SearchTask>(), SearchTask.CREATOR);
    }

    public static final Parcelable.Creator<SearchRequest> CREATOR = new Parcelable.Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel source) {
            return new SearchRequest(source);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };
}
