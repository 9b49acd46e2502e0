/*
 * Feeds a ListView of protection log records held in a list this adapter owns. setRecords replaces
 * its items and addRecords appends them, copying the elements from the caller's list. getView
 * compares each record with the one before it by day and type to choose a header mode.
 * SpyProtectViewHolder.bind then draws the row from the record and that mode.
 */
package net.norlara;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.network.doctor.wifiinfo.R;
import com.linked.LinkedActivity;
import com.cyveto.network.speedtest.bean.SpyProtectBean;

import java.util.ArrayList;
import java.util.List;

public class SpyRecordAdapter extends BaseAdapter {
    final LinkedActivity activity;
    final LayoutInflater inflater;
    final List<SpyProtectBean> records;

    public SpyRecordAdapter(LinkedActivity activity) {
        records = new ArrayList<>();
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public final void setRecords(List<SpyProtectBean> list) {
        records.clear();
        addRecords(list);
    }

    /**
     * 统计某天某类型日志的数目
     */
    static int countRecords(SpyRecordAdapter adapter,String day, int recordType) {
        int count = 0;
        // A null or empty day counts nothing.
        if(TextUtils.isEmpty(day)){
            return count;
        }
        // Records of one day must be adjacent, because after a match the loop stops at the first
        // record of another day. For days A, A, B, A, all of the asked type, day A gives 2, since
        // the loop breaks at B.
        for (SpyProtectBean bean : adapter.records){
            if(day.equals(bean.getRecordDay())){
                if(bean.getRecordType() == recordType){
                    count++;
                }
            }else{
                if(count > 0){
                    break;
                }
            }
        }
        return count;
    }

    @Override
    public final int getCount() {
        return records.size();
    }

    @Override
    public final Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        SpyProtectViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_spy_protect_record, null);
            holder = new SpyProtectViewHolder(this,this, view);
            view.setTag(holder);
        } else {
            holder = (SpyProtectViewHolder) view.getTag();
        }
        SpyProtectBean item = records.get(i);

        // 0 第一条  1 新的一天  2 与前一条同类型  -1 与前一条类型不同
        int headerMode = 0;
        if(i > 0){
            SpyProtectBean preItem = records.get(i - 1);//前一条数据
            String day = preItem.getRecordDay();
            // A null previous day counts as a new day. Example: a previous record of Monday type 2
            // and a current record of Monday type 3 give -1.
            if(day!=null&&day.equals(item.getRecordDay())){//是一天
                int recordType = preItem.getRecordType();
                if(recordType != item.getRecordType()){
                    headerMode = -1;
                }else{
                    headerMode = 2;
                }
            }else{
                headerMode = 1;
            }
        }


        holder.bind(item, headerMode);
        return view;
    }

    public final void addRecords(List<SpyProtectBean> list) {
        // A null list adds nothing, so setRecords(null) just empties the adapter.
        if (list != null) {
            records.addAll(list);
        }
    }
}
