#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars into target/classes, makes R for the app and the AARs with Debian's aapt, writes the
# config Robolectric reads, and makes the config server stand-in's certificate.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-test" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"; done
  if [ -d "$dir/res" ]; then
    # aapt(1) does not know aapt2's <id name="x"/> shorthand
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests use (androidx.test's): classes into target/test-classes
for aar in "$T"/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] && continue
  dir="$T/aar-test/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  unzip -q -o "$dir/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.aldaza.apphelper
PROPS
# The config server stand-in's certificate for the name HttpHelper calls, and a trust store holding it
if [ ! -f "$T/config-host-trust.p12" ]; then
  keytool -genkeypair -keystore "$T/config-host.p12" -storetype PKCS12 -storepass changeit -alias config-host \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=cdn.config-host.example \
    -ext SAN=dns:cdn.config-host.example -noprompt
  keytool -exportcert -keystore "$T/config-host.p12" -storepass changeit -alias config-host -file "$T/config-host.cer"
  keytool -importcert -keystore "$T/config-host-trust.p12" -storetype PKCS12 -storepass changeit \
    -alias config-host -file "$T/config-host.cer" -noprompt
fi
