/*
 * Shows a list of RecordNoteVo notes as item_list_note_record rows and lets each row delete its
 * note on the server. The adapter keeps the list it was given, so removals made here also change
 * the caller's list. A tap on a row's delete icon calls deleteNoteRecord with the holder's current
 * position, which sends the note id through MethodsRequest.deleteNote. Only a successful response
 * removes the note locally, animates the removal and posts a DELETE DataOperatMessage. A failed
 * response shows a toast instead.
 */
package com.zalrivo.signin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.NoteDeleteRequestBean;
import com.zalrivo.signin.bean.response.RecordNoteVo;
import com.zalrivo.signin.message.DataOperatMessage;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.base.BaseAppActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteRecordAdapter extends RecyclerView.Adapter<NoteRecordAdapter.ViewHolder>
                    implements View.OnClickListener{

    /**
     * Used only to build the failure toast and look up its string resource.
     */
    private BaseAppActivity context;
    /**
     * Held by reference, not copied; getItemCount reads its size directly, so the list must only
     * shrink together with a notify call.
     */
    private List<RecordNoteVo> recordNoteVos;

    public NoteRecordAdapter(BaseAppActivity context, List<RecordNoteVo> recordNoteVos) {
        this.context = context;
        this.recordNoteVos = recordNoteVos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate( R.layout.item_list_note_record,parent,false );
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The time field shows DateUtils.getTodayStr for every row rather than a value taken from
        // the note.
        holder.timeTextView.setText(DateUtils.getTodayStr());
        holder.titleTextView.setText(recordNoteVos.get(position).getTitle());
        holder.contentTextView.setText(recordNoteVos.get(position).getContent());
        holder.deletImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the bound position goes stale once earlier items are removed
                deleteNoteRecord(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Returns without sending a request when the position is out of range, including -1, which
     * getAdapterPosition gives for a holder no longer bound to an item. The note object, not its
     * index, is carried into the callback, so the right entry is found even if the list changes
     * while the request is in flight.
     */
    public void deleteNoteRecord(final int position){
        if(position < 0 || position> recordNoteVos.size()-1){
            return;
        }
        // The request carries only the note's id.
        NoteDeleteRequestBean requestBean =new NoteDeleteRequestBean();
        final RecordNoteVo note = recordNoteVos.get(position);
        requestBean.setNoteId(note.getId());
        MethodsRequest.deleteNote(requestBean, new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                if(MyUtils.isResponseSuccess(entity)){
                    // Removal comes before notifyItemRemoved so that getItemCount already reflects
                    // the smaller list when the RecyclerView asks. Message code 1 is posted only
                    // after both. The note's index is taken now: other deletions may have moved it.
                    int index = recordNoteVos.indexOf(note);
                    recordNoteVos.remove(index);
                    notifyItemRemoved(index);
                    EventBus.getDefault().post(new DataOperatMessage(DataOperatMessage.DELETE));
                }else{
                    // On an unsuccessful response the list and the view are left untouched.
                    MyUtils.showToast(context,context.getString(R.string.net_response_invalid));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordNoteVos.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up the four row views once at creation, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;
        public TextView timeTextView;
        public TextView contentTextView;
        public ImageView deletImageView;

        private ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view){
            titleTextView=view.findViewById(R.id.textView_record_title);
            timeTextView=view.findViewById(R.id.textview_time);
            contentTextView=view.findViewById(R.id.textView_record_content);
            deletImageView=view.findViewById(R.id.imageview_delete);
        }
    }
}
