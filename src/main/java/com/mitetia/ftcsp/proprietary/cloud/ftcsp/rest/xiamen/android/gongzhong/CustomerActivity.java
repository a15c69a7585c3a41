/*
 * Lists the customers in the customer table and lets the user add one, open one for editing, or
 * swipe a row left to reveal a delete button. onCreate loads every row into customerList, and
 * AdapterCustomer reads that list to show each name. A delete removes the row by _id, reloads the
 * whole list from the database and notifies the adapter. Each row's touch and click listeners
 * share ix and dragged, so a tap opens CustomerAddActivity with the row's _id only when the
 * gesture was not a swipe.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.model.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerActivity extends Activity implements OnClickListener{
	
	private Intent it = new Intent();
	Button btAddCustomer;
	ListView listCustomer;
	SQLiteDatabase db;
	/**
	 * Backs the adapter, which reads this field on each call, so the list that replaces it after a
	 * delete is seen once notifyDataSetChanged runs.
	 */
	List<Customer> customerList=new ArrayList<Customer>();
    AdapterCustomer adapter; 
    /**
     * ix and iy hold the touch-down position. dragged is set back to 0 on touch-down and to 1 when
     * a drag shows delete, and the row click only navigates when it is 0.
     */
    float ix=-1,iy=-1;
    int dragged=0;
    ImageView btBack;
    Func func=new Func();
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_activity);
		//保存activity
		SysApplication.getInstance().addActivity(this);  
		listCustomer=(ListView)findViewById(R.id.list_customer);
		btAddCustomer=(Button)findViewById(R.id.add_customer);
	    //返回按钮
    	btBack=(ImageView)findViewById(R.id.btBack);
    	btBack.setOnClickListener(this);
    	//本地数据库
    	db=func.OpenDB(this);
    	//设置页面标题
    	TextView toptitle=(TextView)findViewById(R.id.toptitle);
    	toptitle.setText(getResources().getString(R.string.pagetitle7));
	    //给列表添加数据
		Cursor cursor = db.rawQuery("select * from customer", null);
	    while(cursor.moveToNext()) {
	    	 Customer customer=new Customer(); 
	         customer.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
	         customer.setName(cursor.getString(cursor.getColumnIndex("name")));
	         customer.setShort_name(cursor.getString(cursor.getColumnIndex("short_name")));
	         customer.setShort_enname(cursor.getString(cursor.getColumnIndex("short_enname")));
	         customer.setAll_enname(cursor.getString(cursor.getColumnIndex("all_enname")));
	         customer.setNsrsbh(cursor.getString(cursor.getColumnIndex("nsrsbh")));
	         customerList.add(customer);
	    	}
	    cursor.close();
	    // The handle is closed once the list is built, so the delete handler opens its own.
	    db.close();
		adapter=new AdapterCustomer();
        listCustomer.setAdapter(adapter);	
		btAddCustomer.setOnClickListener(this);	
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
			it.setClass(this,ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity04");
			this.startActivity(it);
			this.finish();
			return true;			
		  }		
	      return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.add_customer:
			  // No _id extra is put, so CustomerAddActivity reads its default of -1 and treats the
			  // form as a new customer.
			  it.setClass(this, CustomerAddActivity.class);
			  startActivity(it);				
			  finish();
		      break;
		  case R.id.btBack:
			  onKeyDown(KeyEvent.KEYCODE_BACK, null);	          
	          break;
		}
	}
	
	/**
	 * Item ids are list positions, not database _id values; a row's _id is taken from customerList
	 * at its captured position.
	 */
	public class AdapterCustomer extends BaseAdapter{
		@Override
		public int getCount() {
			return customerList.size();
		}

		@Override
		public Object getItem(int position) {
			return customerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row view is inflated on every call and convertView is not reused, so each
			// row gets listeners bound to its own btDel and position.
			View view=getLayoutInflater().inflate(R.layout.customer_item, null);
			TextView name=(TextView)view.findViewById(R.id.customer_name);
			
			final Button btDel=(Button)view.findViewById(R.id.btDel);
			btDel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					db=func.OpenDB(CustomerActivity.this);
					// Deletes by the _id of the customer at this row's position in the list that
					// was current when the row was built.
					db.delete("customer", "_id=?", new String[]{String.valueOf(customerList.get(position).get_id())});
					Cursor cursor = db.rawQuery("select * from customer", null);
					// A new list is loaded instead of removing one entry, so customerList matches
					// the table after the delete.
					customerList=new ArrayList<Customer>();
	    			 while(cursor.moveToNext()) {
	    				 Customer customer=new Customer(); 
	    			     customer.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
	    			     customer.setName(cursor.getString(cursor.getColumnIndex("name")));
	    			     customer.setShort_name(cursor.getString(cursor.getColumnIndex("short_name")));
	    			     customer.setShort_enname(cursor.getString(cursor.getColumnIndex("short_enname")));
	    			     customer.setAll_enname(cursor.getString(cursor.getColumnIndex("all_enname")));
	    			     customer.setNsrsbh(cursor.getString(cursor.getColumnIndex("nsrsbh")));
	    			     customerList.add(customer);
	    				}
	    			 cursor.close();
	    			 db.close();
					adapter.notifyDataSetChanged();
				}
			});
			
			name.setText(customerList.get(position).getName());
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// dragged is 1 after a swipe past the threshold in the current gesture, which
					// keeps that swipe from also opening the editor.
					if(dragged==0){
						it.setClass(CustomerActivity.this, CustomerAddActivity.class);
						it.putExtra("_id", customerList.get(position).get_id());
						startActivity(it);
						finish();
					}
				}
			});
			view.setOnTouchListener(new OnTouchListener() 
			{
		        public boolean onTouch(View v, MotionEvent me) 
		        {
		        	switch (me.getAction()) {
		        	    case MotionEvent.ACTION_DOWN:
		        		   ix=me.getX();
		        		   iy=me.getY();
		        		   dragged=0;
		        		   break;
		        	    case MotionEvent.ACTION_UP:
		        		   break;
		        	    case MotionEvent.ACTION_MOVE:
		        		   // Uses the x of the last pointer. Example: down at x=300, then a move
		        		   // to x=180 gives -120 < -100, so dragged becomes 1 and delete shows.
		        		   // Moving back to x=250 gives -50 and hides it, but dragged stays 1
		        		   // until the next touch-down.
		        		   if((me.getX(me.getPointerCount()-1)-ix)<-100)
		        		   {
		        			   dragged=1;
		        			   btDel.setVisibility(View.VISIBLE);
		        		   }
		        		   else {
		        			   btDel.setVisibility(View.GONE);
						   }
		        		   break;
		        	}
					// Returning false leaves the event unconsumed, so the view's click listener
					// still receives the tap.
					return false;
		        }
			});
			return view;
		}
	}
}
