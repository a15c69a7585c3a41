/*
 * Shows and saves the app's connection and printer settings, kept as one row of the appconfig
 * table. onCreate copies the first row, if there is one, into six text fields and remembers its
 * _id. The Save button checks four required fields, then inserts a row when none was loaded or
 * updates the remembered one, and re-reads the _id so a second save updates rather than inserts.
 * The database is opened for each load or save and closed right after. Both the back key and the
 * back image return to IndexActivity and finish this screen.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import android.app.Activity;
import android.content.ContentValues;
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
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.IndexActivity;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;

public class AppconfigActivity extends Activity implements OnClickListener
{
	EditText vpn; 
    EditText vpnmm;       
	EditText ip; 
    EditText fpnetwork;  
	EditText printer_ip; 
    EditText printer_port;    
    Button btSave;  
    SQLiteDatabase db;
    ImageView btBack;
    private Intent it = new Intent();
    Func func=new Func();
    /**
     * -1 means no appconfig row has been loaded or saved yet; any other value is the _id of the
     * row that Save updates.
     */
    int _id=-1;
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appconfig_activity);
		//保存activity
		SysApplication.getInstance().addActivity(this);   


		vpn=(EditText)findViewById(R.id.vpn);
		vpnmm=(EditText)findViewById(R.id.vpnmm);
		ip=(EditText)findViewById(R.id.ip); 
		fpnetwork=(EditText)findViewById(R.id.fpnetwork);      		 		
		printer_ip=(EditText)findViewById(R.id.printer_ip); 
	    printer_port=(EditText)findViewById(R.id.printer_port);
		//返回按钮
    	btBack=(ImageView)findViewById(R.id.btBack);
    	btBack.setOnClickListener(this);   
    	//保存按钮
    	btSave=(Button)findViewById(R.id.btSave);
    	btSave.setOnClickListener(this);       	
    	//设置页面标题
    	TextView toptitle=(TextView)findViewById(R.id.toptitle);
    	toptitle.setText(getResources().getString(R.string.pagetitle6));
    	//填充数据
    	db=func.OpenDB(this);
    	// Only the first returned row is used; on an empty table the fields keep their layout text
    	// and _id stays -1.
    	Cursor cursor = db.rawQuery("select * from appconfig", null);
    	if(cursor.moveToNext()) {
    			_id=cursor.getInt(cursor.getColumnIndex("_id"));
    			vpn.setText(cursor.getString(cursor.getColumnIndex("vpn")));
        		vpnmm.setText(cursor.getString(cursor.getColumnIndex("vpnmm")));
        		ip.setText(cursor.getString(cursor.getColumnIndex("ip")));
        		fpnetwork.setText(cursor.getString(cursor.getColumnIndex("fpnetwork")));
        		printer_ip.setText(cursor.getString(cursor.getColumnIndex("printer_ip")));
        		printer_port.setText(cursor.getString(cursor.getColumnIndex("printer_port")));
        	}
    	 cursor.close();
    	 db.close();
    }	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	      if (keyCode == KeyEvent.KEYCODE_BACK) {
			it.setClass(this,IndexActivity.class);
			this.startActivity(it);
			this.finish();
			// Returning true consumes the back key so the default handling in super is skipped.
			return true;			
		  }		
	      return super.onKeyDown(keyCode, event);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	      case R.id.btBack:
			  // A null event works here because the back branch only reads keyCode.
			  onKeyDown(KeyEvent.KEYCODE_BACK, null);	          
			  break;
	      case R.id.btSave:
		  	 ContentValues cv = new ContentValues();
		  	 // The printer IP and port are not checked and may be saved empty, and text made only
		  	 // of spaces passes this check.
		  	 if(vpn.getText().toString().equalsIgnoreCase("") 
		  		|| vpnmm.getText().toString().equalsIgnoreCase("")
		  		|| ip.getText().toString().equalsIgnoreCase("")
		  		|| fpnetwork.getText().toString().equalsIgnoreCase("")		  		 
		  			 
		  			 ){
		  		func.showAlert(this, getResources().getString(R.string.vpn_not_null));
		  	 }
		  	 else {
		  		 cv.put("vpn", vpn.getText().toString());		  		 
		  		 cv.put("vpnmm", vpnmm.getText().toString());
		  		 cv.put("ip", ip.getText().toString());
		  		 cv.put("fpnetwork", fpnetwork.getText().toString());		  		 
		  		 cv.put("printer_ip", printer_ip.getText().toString());
		  		 cv.put("printer_port", printer_port.getText().toString());
		  		 
		  		 // Reopened because onCreate closed the handle after loading.
		  		 db=func.OpenDB(this);
		  		 // Example: on an empty table _id is -1, so the first save inserts, the query
		  		 // below sets _id to the new row's id, and the next save takes the update branch.
		  		 if(_id==-1){
				  		db.insert("appconfig", null, cv);		    			    
					    }
					    else {
					    	db.update("appconfig", cv, "_id=?", new String[]{Integer.valueOf(_id).toString()});
					    }
		  		 	Cursor cursor = db.rawQuery("select * from appconfig", null);
		  		 	if(cursor.moveToNext()) {
					  		_id=cursor.getInt(cursor.getColumnIndex("_id"));   		 		
					}	
					cursor.close();
					db.close();
					func.showAlert(this, getResources().getString(R.string.save_success));
		  	 } 	 		  	 		  		
	         break; 
		}
	}
}
