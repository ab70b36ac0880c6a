/*
 * Activity whose button is wired to a RandomizeClickListener. randomizeLights gets an object from
 * bridge.i(); for each element of the list it yields, it builds a new p holding a random integer
 * and passes both, with listener, to modelRetriever.a. onDestroy hands that object to bridge.c,
 * after bridge.a when bridge.b returns true.
 */
package com.ralnerel.swb.link.hue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.k.a.a.connection.c_2;
import com.light.model.p;
import com.ralnerel.swb.smartwearapp.R;

import java.util.List;
import java.util.Random;

public class MyApplicationActivity extends Activity {
	private c_2 bridge;
	com.k.a.a.a.b listener = new RandomizeCallback(this);

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setTitle(R.string.app_name);
		setContentView(R.layout.activity_main);
		bridge = c_2.b();
		((Button)findViewById(R.id.buttonRand)).setOnClickListener(new RandomizeClickListener(this));
	}	
	public void randomizeLights() {
		com.k.a.b.c modelRetriever = bridge.i();
		if (modelRetriever == null) return; // no bridge connected, as in onDestroy

		List<com.k.a.b.j> lights = modelRetriever.a().f();

		Random rand = new Random();
		for (com.k.a.b.j light : lights) {
			p newState = new p();
			// nextInt(65535) yields a fresh value from 0 to 65534 for each element.
			newState.b(Integer.valueOf(rand.nextInt(65535)));
			modelRetriever.a(light, newState, listener);
		}
	}

	@Override
	protected void onDestroy() {
		com.k.a.b.c retriever = bridge.i();
		if (retriever != null) {
			if (bridge.b(retriever))
				bridge.a(retriever);
			bridge.c(retriever);
		}
		super.onDestroy();
	}
}
