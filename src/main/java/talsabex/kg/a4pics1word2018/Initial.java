package talsabex.kg.a4pics1word2018;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen. Play opens GameActivity, whose Back returns here.
 */
public class Initial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Initial.this, GameActivity.class));
                // GameActivity starts a new Initial on Back, so this one closes.
                finish();
            }
        });
    }
}
