/*
 * Fills the message center list. Each row shows a message's type as the title, its time and its
 * text, and a marker image whose visibility follows the read flag.
 */
package com.bm.jihulianuser.personmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.MessageList;

import java.util.List;

public class MessageCenterAdapter extends XBaseAdapter<MessageList> {

	/**
	 * The same list reference handed to the superclass; rows are read from it by position.
	 */
	private List<MessageList> mList;
	
	public MessageCenterAdapter(Context context, List<MessageList> list) {
		super(context, list);
		this.mList=list;
	}

	@Override
	protected View getConvertView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_personmy_messagecenter, null);
		}
		
		TextView mTitle=get(convertView, R.id.item_message_tv_hint);
		ImageView mTips=get(convertView, R.id.item_message_iv_hint);
		TextView mTime=get(convertView, R.id.item_message_tv_time);
		TextView mContent=get(convertView, R.id.item_message_tv_content);
		
		MessageList messageList=mList.get(position);
		
		// Only an is_read of exactly "0" hides the marker; any other value, including null, shows
		// it, since "0".equals(null) is false.
		if("0".equals(messageList.getIs_read())){
			mTips.setVisibility(View.GONE);
		}else{
			mTips.setVisibility(View.VISIBLE);
		}
		mTitle.setText(messageList.getMessage_type());
		mTime.setText(messageList.getCtime());
		mContent.setText(messageList.getMessage_info());
		
		return convertView;
	}

}
