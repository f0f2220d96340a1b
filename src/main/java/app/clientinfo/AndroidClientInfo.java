/*
 * Holds one device's build and locale details, set once in the constructor into public final
 * fields and read back through getters that override ClientInfo. equals accepts any ClientInfo and
 * compares all twelve values through the other object's getters, hashCode mixes the same twelve
 * values in the same order, and toString prints them as name=value pairs. Keeping these three
 * methods over the same field list is what lets equal objects share a hash code.
 */
package app.clientinfo;

public final class AndroidClientInfo extends ClientInfo {

  /**
   * Copies each argument into its field as given, with no checks, so any value may be null;
   * BUILD_DISPLAY becomes osBuild, LOCALE_LANGUAGE becomes locale, LOCALE_COUNTRY becomes country
   * and NETWORK_MCC_MNC becomes mccMnc.
   */
  public AndroidClientInfo(Integer SDK_INT,
                    String MODEL,
                    String HARDWARE,
                    String DEVICE,
                    String PRODUCT,
                    String BUILD_DISPLAY,
                    String MANUFACTURER,
                    String FINGERPRINT,
                    String LOCALE_LANGUAGE,
                    String LOCALE_COUNTRY,
                    String NETWORK_MCC_MNC,
                    String applicationBuild) {
    this.sdkVersion = SDK_INT;
    this.model = MODEL;
    this.hardware = HARDWARE;
    this.device = DEVICE;
    this.product = PRODUCT;
    this.osBuild = BUILD_DISPLAY;
    this.manufacturer = MANUFACTURER;
    this.fingerprint = FINGERPRINT;
    this.locale = LOCALE_LANGUAGE;
    this.country = LOCALE_COUNTRY;
    this.mccMnc = NETWORK_MCC_MNC;
    this.applicationBuild = applicationBuild;
  }

  @Override
  public final String toString() {
    // The builder, already holding every field but applicationBuild and ending in ",
    // applicationBuild=", is passed to androidx.activity.e_2.f together with applicationBuild and
    // the closing brace, and that call's result is returned.
    return androidx.activity.e_2.f(new StringBuilder("AndroidClientInfo{sdkVersion=")
        .append(this.sdkVersion)
        .append(", model=")
        .append(this.model)
        .append(", hardware=")
        .append(this.hardware)
        .append(", device=")
        .append(this.device)
        .append(", product=")
        .append(this.product)
        .append(", osBuild=")
        .append(this.osBuild)
        .append(", manufacturer=")
        .append(this.manufacturer)
        .append(", fingerprint=")
        .append(this.fingerprint)
        .append(", locale=")
        .append(this.locale)
        .append(", country=")
        .append(this.country)
        .append(", mccMnc=")
        .append(this.mccMnc)
        .append(", applicationBuild="), this.applicationBuild, "}");
  }

  /**
   * A field added here must also be added to the constructor, equals, hashCode and toString, or
   * objects that look equal may compare or hash differently.
   */
  public final Integer sdkVersion;
  public final String model;
  public final String hardware;
  public final String device;
  public final String product;
  public final String osBuild;
  public final String manufacturer;
  public final String fingerprint;
  public final String locale;
  public final String country;
  public final String mccMnc;
  public final String applicationBuild;

  @Override
  public final String getApplicationBuild() {
    return this.applicationBuild;
  }

  @Override
  public final String getCountry() {
    return this.country;
  }

  @Override
  public final String getDevice() {
    return this.device;
  }

  @Override
  public final String getFingerprint() {
    return this.fingerprint;
  }

  @Override
  public final String getHardware() {
    return this.hardware;
  }

  /**
   * Matches any ClientInfo, not just this class, and reads the other side only through its
   * getters; each pair counts as equal when both are null or when this side's equals holds, and
   * the first pair that differs returns false.
   */
  @Override
  public final boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    } else if (o instanceof ClientInfo) {
      ClientInfo other = (ClientInfo)o;
      Integer sdk = this.sdkVersion;
      if (sdk == null) {
        if (other.getSdkVersion() != null) {
          return false;
        }
      } else if (!sdk.equals(other.getSdkVersion())) {
        return false;
      }

      String value = this.model;
      if (value == null) {
        if (other.getModel() != null) {
          return false;
        }
      } else if (!value.equals(other.getModel())) {
        return false;
      }

      value = this.hardware;
      if (value == null) {
        if (other.getHardware() != null) {
          return false;
        }
      } else if (!value.equals(other.getHardware())) {
        return false;
      }

      value = this.device;
      if (value == null) {
        if (other.getDevice() != null) {
          return false;
        }
      } else if (!value.equals(other.getDevice())) {
        return false;
      }

      value = this.product;
      if (value == null) {
        if (other.getProduct() != null) {
          return false;
        }
      } else if (!value.equals(other.getProduct())) {
        return false;
      }

      value = this.osBuild;
      if (value == null) {
        if (other.getOsBuild() != null) {
          return false;
        }
      } else if (!value.equals(other.getOsBuild())) {
        return false;
      }

      value = this.manufacturer;
      if (value == null) {
        if (other.getManufacturer() != null) {
          return false;
        }
      } else if (!value.equals(other.getManufacturer())) {
        return false;
      }

      value = this.fingerprint;
      if (value == null) {
        if (other.getFingerprint() != null) {
          return false;
        }
      } else if (!value.equals(other.getFingerprint())) {
        return false;
      }

      value = this.locale;
      if (value == null) {
        if (other.getLocale() != null) {
          return false;
        }
      } else if (!value.equals(other.getLocale())) {
        return false;
      }

      value = this.country;
      if (value == null) {
        if (other.getCountry() != null) {
          return false;
        }
      } else if (!value.equals(other.getCountry())) {
        return false;
      }

      value = this.mccMnc;
      if (value == null) {
        if (other.getMccMnc() != null) {
          return false;
        }
      } else if (!value.equals(other.getMccMnc())) {
        return false;
      }

      // The last comparison writes result instead of returning early; result starts true, so it
      // stays true only when both builds are null or equal, for example "a" against "a", while
      // null against "a" gives false.
      String ownBuild = this.applicationBuild;
      String otherBuild = other.getApplicationBuild();
      if (ownBuild == null) {
        if (otherBuild != null) {
          result = false;
        }
      } else {
        result = ownBuild.equals(otherBuild);
      }

      return result;
    } else {
      // A null argument ends here too, since instanceof is false for null.
      return false;
    }
  }

  @Override
  public final String getLocale() {
    return this.locale;
  }

  @Override
  public final String getManufacturer() {
    return this.manufacturer;
  }

  @Override
  public final String getMccMnc() {
    return this.mccMnc;
  }

  @Override
  public final int hashCode() {
    // Starts from sdkVersion's hash (0 for null) XOR 1000003, then for each later field XORs in
    // its hash and multiplies by 1000003, letting int overflow wrap; applicationBuild is XORed in
    // last with no multiply. With every field null the result is 1000003 to the twelfth power,
    // wrapped to an int.
    int hash = ((this.sdkVersion == null ? 0 : this.sdkVersion.hashCode()) ^ 1000003) * 1000003;
    hash = (hash ^ (this.model == null ? 0 : this.model.hashCode())) * 1000003;
    hash = (hash ^ (this.hardware == null ? 0 : this.hardware.hashCode())) * 1000003;
    hash = (hash ^ (this.device == null ? 0 : this.device.hashCode())) * 1000003;
    hash = (hash ^ (this.product == null ? 0 : this.product.hashCode())) * 1000003;
    hash = (hash ^ (this.osBuild == null ? 0 : this.osBuild.hashCode())) * 1000003;
    hash = (hash ^ (this.manufacturer == null ? 0 : this.manufacturer.hashCode())) * 1000003;
    hash = (hash ^ (this.fingerprint == null ? 0 : this.fingerprint.hashCode())) * 1000003;
    hash = (hash ^ (this.locale == null ? 0 : this.locale.hashCode())) * 1000003;
    hash = (hash ^ (this.country == null ? 0 : this.country.hashCode())) * 1000003;
    hash = (hash ^ (this.mccMnc == null ? 0 : this.mccMnc.hashCode())) * 1000003;
    return (this.applicationBuild != null ? this.applicationBuild.hashCode() : 0) ^ hash;
  }

  @Override
  public final String getModel() {
    return this.model;
  }

  @Override
  public final String getOsBuild() {
    return this.osBuild;
  }

  @Override
  public final String getProduct() {
    return this.product;
  }

  /**
   * May return null, since the constructor takes a boxed Integer.
   */
  @Override
  public final Integer getSdkVersion() {
    return this.sdkVersion;
  }
}
