#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the AARs that the dependency plugin copied,
# puts their classes on the class path, runs Debian's aapt over the app's res and the libraries'
# res (R for every package that reads one, and the .ap_ that Robolectric loads), and writes
# Robolectric's test_config.properties. Also makes the stand-in server's TLS key store once.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=() packages=(com.selmenix.common pad.android.marketing.librecycleview)
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [[ ! -f $dir/.unpacked ]]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [[ -f $jar ]]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    touch "$dir/.unpacked"
  fi
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

assets=$base/src/main/assets
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.ls.runao
PROPS

store=$target/stub-keystore.p12
if [[ ! -f $store ]]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=server.example -ext SAN=dns:server.example,dns:localhost,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$store" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
