package ads

import com.google.android.gms.ads.AdRequest

/** The ad request whose test-device check tells whether this device shows test ads. */
class AdTestSetup(val testDeviceChecker: AdRequest)
