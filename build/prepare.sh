#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AAR libraries, makes R with aapt and gathers the sources
# that are in the build. Arguments: the main AARs and all AARs (':'-joined, as build-classpath lists
# them), then aapt's framework-res.apk.
set -euo pipefail
main_aars="$1"; all_aars="$2"; framework="$3"
T=target
rm -rf "$T/aar" "$T/ids-res" "$T/generated-sources/r" "$T/included-src"
mkdir -p "$T/aar" "$T/ids-res/values" "$T/generated-sources/r" "$T/included-src" "$T/classes" "$T/test-classes"

res_dirs=(); packages=(); ids=(); n=0
IFS=':' read -r -a mains <<< "$main_aars"
IFS=':' read -r -a alls <<< "$all_aars"
declare -A is_main; for m in "${mains[@]}"; do is_main[$m]=1; done
for aar in "${alls[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1)); dir="$T/aar/$n-$(basename "$aar" .aar)"
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  dest="$T/test-classes"
  [ -n "${is_main[$aar]:-}" ] && dest="$T/classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' 'module-info.class' || [ $? = 11 ]
  done
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$dir/res" ]; then
    # What aapt 1 rejects in newer libraries' resources.
    rm -rf "$dir"/res/navigation*
    { grep -rl '@navigation/' "$dir/res" || true; } | xargs -r rm -f
    find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[A-Za-z]+")[ ]+format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' \
      -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g'
    { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i -e 's/android:lStar/android_lStar/g'
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    ids+=($(awk '$1=="int" && $2=="id" {print $3}' "$dir/R.txt"))
  fi
done

# Every id the libraries name, declared first (some layouts use @id/x before @+id/x).
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  printf '%s\n' "${ids[@]}" | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$T/ids-res/values/library_ids.xml"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.sydalio\.android$' | paste -sd: -)
printf '%s\n' "${res_dirs[@]}" -S "$T/ids-res" --extra-packages "$extra" > "$T/aapt-library-args.txt"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$T/generated-sources/r" -S src/main/res "${res_dirs[@]}" -S "$T/ids-res" "${assets[@]}" \
  --extra-packages "$extra" -F "$T/app.ap_"

# The sources in the build: build/included-sources.txt, one glob a line, below src/main/java.
shopt -s globstar nullglob
(cd src/main/java && while read -r pattern; do
  [ -n "$pattern" ] && [ "${pattern:0:1}" != "#" ] || continue
  for f in $pattern; do cp --parents "$f" "../../../$T/included-src/"; done
done < ../../../build/included-sources.txt)
