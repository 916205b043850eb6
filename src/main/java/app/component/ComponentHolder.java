/*
 * Keeps the object passed to the constructor together with a value that a static call with the key
 * "common" produces for each new instance.
 */
package app.component;

import com.google.android.gms.internal.mlkit_common.e0_2;
import com.google.android.gms.internal.mlkit_common.n0_2;
import com.google.mlkit.common.sdkinternal.i_2;

public final class ComponentHolder {
  private final i_2 sdkInternal;
  private final e0_2 component = n0_2.a("common");

  public ComponentHolder(i_2 sdkInternal) {
    this.sdkInternal = sdkInternal;
  }
}
