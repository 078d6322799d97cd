#!/usr/bin/env bash
# Maven keeps the nearest version of a dependency, Gradle (which the libraries were built for) the highest.
# Lists every dependency whose resolved version is lower than one that some POM in the tree asks for.
# Pin each in <dependencyManagement> of the root pom (with <type>aar</type> for AARs) and run again.
# Run from the root of the build:  bash build/upper-bounds.sh
set -euo pipefail
mvn -B -q dependency:tree -Dverbose -DoutputFile=target/dep-tree-verbose.txt >/dev/null
cat */target/dep-tree-verbose.txt \
  | sed -n 's/.*(\([^ ]*\) - omitted for conflict with \([^ )]*\)).*/\1 \2/p' \
  | while read -r coord winner; do
      IFS=: read -r g a t v s <<<"$coord"
      # guava's "9999.0-empty-to-avoid-conflict-with-guava" is an empty placeholder, not an upgrade
      case "$v" in *empty-to-avoid-conflict*) continue ;; esac
      hi=$(printf '%s\n%s\n' "$v" "$winner" | sort -V | tail -1)
      [ "$hi" != "$winner" ] && echo "$g:$a:$t resolved $winner, asked for $v" || true
    done | sort -u
