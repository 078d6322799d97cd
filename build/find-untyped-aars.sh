#!/usr/bin/env bash
# Lists dependencies that some POM names as type jar although the artifact is packaged as an AAR
# (Maven would then look for a .jar that does not exist; material, constraintlayout, glide, butterknife
# POMs do this). Run from the root of the build:  bash build/find-untyped-aars.sh
# Each hit needs an <exclusion> on the dependency that drags it in (the top-level dependency named),
# and the AAR itself declared with <type>aar</type> if nothing else brings it. Repeat until silent:
# an excluded branch can hide another.
set -euo pipefail
repo=$(mvn -B -q -N help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed 's/\x1b\[[0-9;]*m//g')
mvn -B -q dependency:tree -DoutputFile=target/dep-tree.txt -DoutputType=text >/dev/null
for tree in */target/dep-tree.txt; do
  declare -a stack=()
  while IFS= read -r line; do
    coord=$(sed -E 's/^[| +\\-]*//' <<<"$line")
    depth=$(( ( ${#line} - ${#coord} ) / 3 ))
    IFS=: read -r g a t v s <<<"$coord"
    stack[$depth]="$g:$a:$v"
    [ "$t" = jar ] || continue
    pom="$repo/${g//.//}/$a/$v/$a-$v.pom"
    if [ -f "$pom" ] && grep -q '<packaging>aar</packaging>' "$pom"; then
      echo "${tree%%/*}: untyped AAR $g:$a:$v, named by ${stack[$((depth-1))]} (top-level: ${stack[1]})"
    fi
  done < <(tail -n +2 "$tree")
done
