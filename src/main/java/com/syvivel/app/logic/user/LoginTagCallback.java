/*
 * Receives JPush's answer to the tag registration made during login. On response code 0 it logs
 * the user id and device id under "devuser". Any other code is ignored.
 */
package com.syvivel.app.logic.user;

import cn.jpush.android.api.TagAliasCallback;

import com.syvivel.app.db.model.user.Me;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.NetworkUtils;

import java.util.Set;

class LoginTagCallback implements TagAliasCallback{

  final LoginProcessor processor;
  private final Me user;
  
  LoginTagCallback(LoginProcessor processor, Me user) {
    this.processor = processor;
    this.user = user;
  }
  
  @Override
  public void gotResult(int responseCode, String alias, Set tags) {
    if(responseCode == 0){
      Logger.info("devuser", String.valueOf(user.owner.userId)+","+String.valueOf(NetworkUtils.getPersistedDeviceId(processor.context)));
    }
      
      
  }

}
