/*
 * Runs a finger-painting screen built around the drawing view with id draw. Each colour button
 * sets that view's paint colour and highlights itself. The eraser button passes an eraser width to
 * the view. The save button captures the window as a PNG on external storage and offers it through
 * a share chooser. The setting button and the menu handle exit. Two seek bars feed shared state:
 * the first sets the brush width kept in kuandu, the second the eraser width kept in cakuandu.
 * Which bar is enabled is switched by the mode button last pressed.
 */
package com.renreza.drawing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener{
	/**
	 * Set in onCreate and never cleared anywhere in this class.
	 */
	public static MainActivity main = null;
	private Button btnBlack, btnRed, btnGreen, btnYellow, btnBlue;
	private Button btnCazi, btnSave, btnSet;
	private TextView textZhuangtai;
	private SeekBar seekbar1, seekbar2;
	/**
	 * Brush width chosen on the first seek bar, 0 to 60; onClick reapplies it to the paint on
	 * every button press.
	 */
	private int kuandu = 1;
	/**
	 * Eraser width; starts at 40 and, once the second bar moves, equals its progress plus 30.
	 */
	private int cakuandu = 40;
	private MyView dv;
	private MyView view;
	/**
	 * Name of the last screenshot file; jietu sets it and the save case reads it to build the
	 * share URI, so jietu must run first.
	 */
	private String imageName = null;

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		main = this;
		
		// Runs after setContentView because findViewById needs the inflated layout.
		btnInit();
		view = (MyView) findViewById(R.id.draw);
	}
	
	private void btnInit(){
		btnBlack = (Button) findViewById(R.id.id_black);
		btnRed = (Button) findViewById(R.id.id_red);
		btnGreen = (Button) findViewById(R.id.id_green);
		btnYellow = (Button) findViewById(R.id.id_yellow);
		btnBlue = (Button) findViewById(R.id.id_blue);
		textZhuangtai = (TextView) findViewById(R.id.zhuangtai);
		btnCazi = (Button) findViewById(R.id.id_cazi);
		btnSave = (Button) findViewById(R.id.id_save);
		btnSet = (Button) findViewById(R.id.id_setting);
		seekbar1 = (SeekBar) findViewById(R.id.seekBar1);
		seekbar2 = (SeekBar) findViewById(R.id.seekBar2);
		
		btnBlack.setOnClickListener(this);
		btnRed.setOnClickListener(this);
		btnGreen.setOnClickListener(this);
		btnYellow.setOnClickListener(this);
		btnBlue.setOnClickListener(this);
		btnCazi.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnSet.setOnClickListener(this);
		
		seekbar1.setMax(60);
		// The eraser bar starts disabled because the screen opens in drawing mode.
		seekbar2.setEnabled(false);
		
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {		
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each change clears the transfer mode and stores the progress in kuandu so later
				// button clicks keep it; progress 12 gives a stroke width of 12.
				dv = (MyView) findViewById(R.id.draw);
				dv.paint.setXfermode(null);
				kuandu = progress;
				dv.paint.setStrokeWidth(progress);
				
			}
		});
		
		seekbar2.setMax(70);
		seekbar2
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// The offset keeps the eraser at least 30 wide: progress 0 gives 30 and
						// the maximum 70 gives 100; the new width goes to the view at once.
						cakuandu = progress+30;
						dv.clear(cakuandu);
					}
				});
	}

	/**
	 * Shows a dialog whose body is dialog_layout; both buttons only dismiss it.
	 */
	public void showNormalDia() { 
	     
	    AlertDialog.Builder normalDia = new AlertDialog.Builder(this); 
	     
	    View viewDia = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null); 
	     
	    normalDia.setView(viewDia); 
	     
	    normalDia.setPositiveButton("确定", 
	    		new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {}
	     }); 
	     
	    normalDia.setNegativeButton("取消", 
	    new DialogInterface.OnClickListener() { 
	     
	    @Override 
	    public void onClick(DialogInterface dialog, int which) { 
	     
	    } 
	    }); 
	     
	    normalDia.create().show(); 
	  } 
	
	
	/**
	 * Returns false, after showing a toast, if any step of capturing or writing throws; on success
	 * the file name is in imageName.
	 */
	private boolean jietu(){
		boolean saved = true;
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888 );		
		View decorview = this.getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		// The decor view's drawing cache replaces the reference, so the saved image is the whole
		// window as rendered, buttons included.
		Bmp = decorview.getDrawingCache();		
		// Set before writing so the share path built in onClick matches the file written here.
		imageName = getCurrenttime();
		 try {  
		        String SavePath = getSDCardPath() + "/ScreenImage";		
		        File path = new File(SavePath);  
		        String filepath = SavePath + "/" + imageName;  
		        File file = new File(filepath);  
		        FileOutputStream fos = null;  
		        // Creates the folder and file when absent; a file with the same name is
		        // overwritten by the stream.
		        if (!path.exists()) {  
		            path.mkdirs();  
		        }  
		        if (!file.exists()) { 
		            file.createNewFile();  
		        } 
		        fos = new FileOutputStream(file);  
		        if (null != fos) {  
		            try {  
		                // PNG is lossless, so the quality value of 90 is ignored by compress.
		                Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);  
		                fos.flush();  
		            } finally {  
		                fos.close();   
		            }  
		        }  
		    } catch (Exception e) {  
		    	Toast.makeText(MainActivity.this, "系统版本版本不支持截图分享", Toast.LENGTH_LONG).show();
		        e.printStackTrace();
		        saved = false;
		    }  
		return saved;					
	}
	
	/**
	 * Resets all five colour buttons to their plain backgrounds; onClick then gives only the
	 * pressed one its selected drawable.
	 */
	private void initBtn(){
		btnBlack.setBackgroundResource(R.drawable.black);
		btnRed.setBackgroundResource(R.drawable.red);
		btnGreen.setBackgroundResource(R.drawable.green);
		btnYellow.setBackgroundResource(R.drawable.yellow);
		btnBlue.setBackgroundResource(R.drawable.blue);
	}
	
	private String getSDCardPath(){
		File sdcardDir = null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdcardExist){
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}
	
	@Override
	public void onClick(View v) {		
		// Every press clears the transfer mode and restores the brush width from kuandu before the
		// mode-specific case runs.
		dv = (MyView) findViewById(R.id.draw);
		dv.paint.setXfermode(null);
		dv.paint.setStrokeWidth(kuandu);
		// Each colour case sets the colour, rehighlights, enables the width bar, disables the
		// eraser bar and shows the drawing status; the step order differs but the outcome is the
		// same.
		switch (v.getId()) {
			case R.id.id_black:
				dv.paint.setColor(Color.BLACK);
				seekbar2.setEnabled(false);
				initBtn();
				v.setBackgroundResource(R.drawable.blackc);
				textZhuangtai.setText("绘制...");
				seekbar1.setEnabled(true);
				break;			
			case R.id.id_red:
				dv.paint.setColor(Color.RED);
				seekbar2.setEnabled(false);
				seekbar1.setEnabled(true);
				initBtn();
				v.setBackgroundResource(R.drawable.redc);
				textZhuangtai.setText("绘制...");
				break;			
			case R.id.id_yellow:
				dv.paint.setColor(Color.YELLOW);
				seekbar2.setEnabled(false);
				initBtn();
				v.setBackgroundResource(R.drawable.yellowc);
				seekbar1.setEnabled(true);
				textZhuangtai.setText("绘制...");
				break;			
			case R.id.id_blue:
				dv.paint.setColor(Color.BLUE);
				seekbar2.setEnabled(false);
				initBtn();
				v.setBackgroundResource(R.drawable.bluec);
				textZhuangtai.setText("绘制...");
				seekbar1.setEnabled(true);
				break;			
			case R.id.id_green:
				dv.paint.setColor(Color.GREEN);
				textZhuangtai.setText("绘制...");
				initBtn();
				v.setBackgroundResource(R.drawable.greenc);
				seekbar2.setEnabled(false);
				seekbar1.setEnabled(true);
				break;			
			case R.id.id_cazi:
				// Swaps which seek bar is enabled, so only the eraser width can be adjusted in
				// this mode.
				dv.clear(cakuandu);
				seekbar2.setEnabled(true);
				seekbar1.setEnabled(false);
				textZhuangtai.setText("擦除...");
				break;			
			case R.id.id_save:{
				// Sharing happens only after a successful save, and the URI rebuilds the same path
				// jietu wrote from imageName.
				if(jietu()){
					Toast.makeText(MainActivity.this, "正在截图分享...", Toast.LENGTH_LONG).show();
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(getSDCardPath()+"/ScreenImage/"+imageName)));
					shareIntent.setType("image/png");
					startActivity(Intent.createChooser(shareIntent,"将图片分享给..."));
				}
			}break;
			case R.id.id_setting:{
				// Asks before exiting: the positive button only dismisses, the negative one shows
				// a toast and finishes.
				AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
				.create();
				alert.setTitle("提示:");
				alert.setIcon(R.drawable.bad);
				alert.setMessage("~~~~(>_<)~~~~,真的要退出吗？！");
				alert.setButton(DialogInterface.BUTTON_POSITIVE,
						"继续爱你", new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, "狠心退出",
					new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							Toast.makeText(MainActivity.this, "程序即将退出!",
									Toast.LENGTH_LONG).show();
							finish();
						}
					});
			alert.show();
		}break;
		default:
			break;
		}
	}

	/**
	 * Builds a fourteen-digit timestamp to the second plus .png, so two saves within one second
	 * get the same name.
	 */
	private String getCurrenttime(){
		SimpleDateFormat   sDateFormat   =   new   SimpleDateFormat("yyyyMMddHHmmss");     
        String   date   =   sDateFormat.format(new   Date());     
        return date + ".png";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 需要支持从ActionBar上添加的菜单监听
        switch (item.getItemId()) {
            // Exits at once, without the confirmation used by the setting button.
            case R.id.tuichu:
            	Toast.makeText(MainActivity.this, "程序即将退出!",Toast.LENGTH_LONG).show();
            	finish();
	            break;
	        case R.id.guanzhu:
	        	Toast.makeText(MainActivity.this, "感谢使用!", Toast.LENGTH_LONG).show();
	        	showNormalDia();
	            break;
        }
        // Reports every item as handled, including ids matched by no case.
        return true;
	}
}
