/*
 * Edits a single customer row or creates a new one. onCreate reads the _id extra: -1 means a new
 * customer, and any other value loads that row into five text fields. Save requires a non-empty
 * name and asks for confirmation in a dialog. Only the dialog's positive button updates the row or
 * inserts a new one, then reopens CustomerActivity and finishes. Back also returns to
 * CustomerActivity.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.model.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerAddActivity extends Activity implements OnClickListener{
	
	private Intent it = new Intent();
	Button btSave;
	EditText name,short_name,short_enname,all_enname,nsrsbh;
	List<Customer> customerList=new ArrayList<Customer>();
	Func func=new Func();
	int flag=0;
    ImageView btBack;
    /**
     * -1 for a new customer; otherwise the _id whose row Save updates.
     */
    int _id=-1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_add_activity);
		//保存activity
		SysApplication.getInstance().addActivity(this); 
		
		name=(EditText)findViewById(R.id.name);
		short_name=(EditText)findViewById(R.id.short_name);
		short_enname=(EditText)findViewById(R.id.short_enname);
		all_enname=(EditText)findViewById(R.id.all_enname);
		nsrsbh=(EditText)findViewById(R.id.nsrsbh);
		btSave=(Button)findViewById(R.id.btSave);
		//返回按钮
    	btBack=(ImageView)findViewById(R.id.btBack);
    	btBack.setOnClickListener(this);  
    	btSave.setOnClickListener(this);     	
    	//设置页面标题
    	TextView toptitle=(TextView)findViewById(R.id.toptitle);
    	toptitle.setText(getResources().getString(R.string.pagetitle7));
    	//填充数据
    	_id=getIntent().getIntExtra("_id", -1);
    	if(_id!=-1) {
    		SQLiteDatabase db=func.OpenDB(this);
    		// _id is an int, so the concatenated query holds only its digits. If no row matches,
    		// the loop below never runs, the fields stay empty and _id keeps the passed value.
    		Cursor cursor = db.rawQuery("select * from customer where _id="+_id, null);
    		// Each matching row overwrites the fields, so the last one read stays shown.
    		while(cursor.moveToNext()) {
    			 _id=cursor.getInt(cursor.getColumnIndex("_id"));
    			 name.setText(cursor.getString(cursor.getColumnIndex("name")));
    			 short_name.setText(cursor.getString(cursor.getColumnIndex("short_name")));
    			 short_enname.setText(cursor.getString(cursor.getColumnIndex("short_enname")));
    			 all_enname.setText(cursor.getString(cursor.getColumnIndex("all_enname")));
    			 nsrsbh.setText(cursor.getString(cursor.getColumnIndex("nsrsbh")));
    		}
    	    cursor.close();
    	    db.close();
    	}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
			// CustomerActivity is started anew, which reloads its list from the table, since it
			// finished itself when it opened this screen.
			it.setClass(this,CustomerActivity.class);
			this.startActivity(it);
			this.finish();
			return true;			
		  }		
	      return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.btBack:
			  onKeyDown(KeyEvent.KEYCODE_BACK, null);	          
	          break;
          case R.id.btSave:
        	  // Only the name is required; the other four fields are saved even when empty, and a
        	  // name made only of spaces passes.
        	  if(name.getText().toString().equalsIgnoreCase("")) {
        		  func.showAlert(this, getResources().getString(R.string.name_not_null));
        	  }else {
        		// Saving waits for the dialog: the positive button writes and leaves, and the
        		// negative button does nothing and keeps the form open.
        		Dialog alertDialog = new AlertDialog.Builder(this)
        		.setTitle("温馨提示").setMessage("您确定保存该用户信息？").setIcon(R.drawable.ic_launcher)
        		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SQLiteDatabase db=func.OpenDB(CustomerAddActivity.this); 
			    		 ContentValues cv = new ContentValues();    		 
			    		 cv.put("name", name.getText().toString());
			    		 cv.put("short_name", short_name.getText().toString());
			    		 cv.put("short_enname", short_enname.getText().toString());
			    		 cv.put("all_enname", all_enname.getText().toString());
			    		 cv.put("nsrsbh", nsrsbh.getText().toString());
			    		 // The choice comes from the intent: an opened customer is updated by its
			    		 // _id, and a new one is inserted.
			    		 if(_id!=-1){
			    			 db.update("customer", cv, "_id=?", new String[]{Integer.valueOf(_id).toString()});
			    		 }
			    		 else{
			    			 db.insert("customer", null, cv);		    			 
			    		 }
			    		 db.close();
			    		 // The alert is raised just before this activity finishes;
			    		 // CustomerActivity then reloads the list from the table and shows the
			    		 // saved name.
			    		 func.showAlert(CustomerAddActivity.this, getResources().getString(R.string.save_success));
			    		 it.setClass(CustomerAddActivity.this, CustomerActivity.class);
			    		 startActivity(it);				
						 finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
        		alertDialog.show();	
        	  }
	          break;
		}
	}
	
	
}
