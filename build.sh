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

# first-commit sources (under src/main/java) whose gaps are not filled yet: not built until taken off this list
NOT_BUILT=(
  app/journey/navigation/JourneyNavGraph.kt
  app/journey/navigation/JourneyRoute.kt
  br/com/velrerix/presentation/cell/management/report/register/ReportCellMeetingRegisterActivity.kt
  br/com/velrerix/presentation/cell/management/report/register/addmember/ReportCellMeetingRegisterAddMemberActivity.kt
  br/com/velrerix/presentation/donation/options/info/CreditCardViewModelProvider.kt
  br/com/velrerix/presentation/donation/options/info/DonationInfoActivityProvider.kt
  br/com/velrerix/presentation/donation/options/info/DonationInfoActivityProviderAlt.kt
  br/com/velrerix/presentation/donation/options/info/DonationViewModelProvider.kt
  br/com/velrerix/presentation/event/fragments/event_detail/EventContactFragment.kt
  br/com/velrerix/presentation/event/fragments/event_detail/EventDetailFragment.kt
  br/com/velrerix/presentation/event/fragments/ticket_purchase/EventTicketPurchaseTicketInfoFragment.kt
  br/com/velrerix/presentation/event/pages/detail/EventDetailActivity.kt
  br/com/velrerix/presentation/event/pages/ticket_purchase/EventTicketPurchaseActivity.kt
  br/com/velrerix/presentation/event/pages/transaction_list/EventTicketDetailFragment.kt
  br/com/velrerix/presentation/feeling/feeling_history/screens/home/components/FeelingHistoryComponents.kt
  br/com/velrerix/presentation/home/pro/HomeProDonationsFragment.kt
  br/com/velrerix/presentation/home/pro/HomeProRadioFragment.kt
  br/com/velrerix/presentation/home/pro/components/shortcuts/ICShortcutsComponent.kt
  br/com/velrerix/presentation/home/starter/HomeMainFragment.kt
  br/com/velrerix/presentation/kids/screens/check_in_with_printer/CheckInWithPrinterMainScreen.kt
  br/com/velrerix/presentation/kids/screens/reservation/KidsReservationComposables.kt
  br/com/velrerix/presentation/live/detail/LiveDetailActivity.kt
  br/com/velrerix/presentation/live/detail/donation/LiveDetailDonationFragment.kt
  br/com/velrerix/presentation/live/home/LiveHomeActivity.kt
  br/com/velrerix/presentation/live/home/LiveHomeFragment.kt
  br/com/velrerix/presentation/news/detail/NewsDetailFragment.kt
  br/com/velrerix/presentation/youtube/VelreRixPlayerView.kt
)
rm -rf "$T/main-java" && mkdir -p "$T" && cp -r src/main/java "$T/main-java"
for f in "${NOT_BUILT[@]}"; do rm "$T/main-java/$f"; done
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
aapt2 link -o "$T/resources.ap_" --manifest "$T/AndroidManifest.xml" -I "$T"/libs/org.robolectric.android-all-14-*.jar \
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

# 5. compile Kotlin (+Compose) and Java, run the Robolectric tests
mvn -B ${MVN_ARGS:-} test
