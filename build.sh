#!/bin/bash
# Build and test the app with Maven, Debian's aapt and Robolectric; no Gradle, no Android SDK.
# Needs: JDK 17, Maven, python3, `apt-get install aapt`.  Extra Maven flags: MVN_ARGS="-o ..."
set -euo pipefail
cd "$(dirname "$0")"
MVN="mvn -B -q ${MVN_ARGS:-}"
T=$PWD/target
# what build.gradle would say (namespace, minSdk, targetSdk)
export APP_PACKAGE=br.com.velrerix MIN_SDK=24 TARGET_SDK=34
[ -f deps.lock ] || ./aar.py lock                       # only when deps.xml changed: rm deps.lock

rm -rf "$T/libs" "$T/aar" "$T/generated-sources/r" && mkdir -p "$T/fetch"

# 1. fetch every locked artifact as it really is (aar or jar, no transitives), plus android-all 14
#    whose resources.arsc (API 34: android:lStar & co) aapt can read (15's it cannot)
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><dependencies>'
  echo 'org.robolectric:android-all:14-robolectric-10818077:jar' | cat - deps.lock | awk -F: '{printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n",$1,$2,$3,$4}'
  echo '</dependencies></project>'; } > "$T/fetch/pom.xml"
$MVN -f "$T/fetch/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
  -DoutputDirectory="$T/libs" -Dmdep.prependGroupId=true

# 2. AARs -> target/android-libs.jar (all classes, the one system-scope dependency of pom.xml), res dirs;
#    target/AndroidManifest.xml
./aar.py unpack

# 3. binary resource apk for Robolectric + R.java, with Debian's aapt2 (package aapt); later -R overrides
#    earlier: libraries first, the app (target/res: src/main/res, fixed like the AARs) last
mkdir -p "$T/flat" "$T/generated-sources/r"
FLAT=(); for d in "$T"/aar/*/res "$T/res"; do
  z="$T/flat/$(basename "$(dirname "$d")").zip"; aapt2 compile --dir "$d" -o "$z"; FLAT+=(-R "$z"); done
ASSETS=(); for d in src/main/assets "$T"/aar/*/assets; do [ -d "$d" ] && ASSETS+=(-A "$d"); done
aapt2 link --warn-manifest-validation -o "$T/resources.ap_" --manifest "$T/AndroidManifest.xml" -I "$T"/libs/org.robolectric.android-all-14-*.jar \
  --auto-add-overlay "${FLAT[@]}" "${ASSETS[@]}" --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" \
  2>&1 | { grep -v "Unknown chunk type '200'" || true; }
./aar.py rjava
./aar.py viewbinding        # only needed if the app uses viewBinding

# 4. tell Robolectric where the manifest and resources are (what AGP's includeAndroidResources writes)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# 5. the exec plugin of the README's start commands (offline Maven finds its prefix only once it is fetched),
#    then compile Kotlin (+Compose) and Java, run the Robolectric tests
$MVN org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get -Dartifact=org.codehaus.mojo:exec-maven-plugin:3.5.0:maven-plugin
mvn -B ${MVN_ARGS:-} test
