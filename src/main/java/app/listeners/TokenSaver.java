/*
 * Writes the received token string under Tokens/<uid> in HomeActivity's database reference.
 * HomeActivity is reached through owner.target, which must be a TaskCompleteListener whose own
 * target is a HomeActivity; otherwise the casts throw.
 */
package app.listeners;

import com.quanetix.brateria.general_activities.HomeActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.firebase.ResultListener;
import app.brateria.listeners.TaskCompleteListener;

public final class TokenSaver implements OnSuccessListener {

  public final ResultListener owner;

  public TokenSaver(ResultListener resultListener) {
    owner = resultListener;
  }

  @Override
  public final void onSuccess(Object o) {
    String token = (String) o;
    ((HomeActivity) ((TaskCompleteListener) owner.target).target).database
        .child("Tokens")
        .child(((HomeActivity) ((TaskCompleteListener) owner.target).target).user.getUid())
        .setValue(token);
  }
}
