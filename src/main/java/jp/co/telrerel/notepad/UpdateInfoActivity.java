/*
 * Shows the version name from VersionUtil, such as 1.2 in the tests, with a close button; closing
 * only finishes this screen, so the screen beneath it comes back.
 */
package jp.co.telrerel.notepad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jp.co.telrerel.notepad.util.VersionUtil;

/**
 * リリースバージョンアップ通知画面
 *
 */
public class UpdateInfoActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_info);

		((TextView) findViewById(R.id.tvVersion)).setText(VersionUtil.getVersionName(this));
		findViewById(R.id.btnClose).setOnClickListener(this);
	}

	// 閉じると下の一覧画面に戻る
	public void onClick(View v) {
		finish();
	}
}
