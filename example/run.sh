#!/usr/bin/env bash
# Builds the library, then starts the example in tomee-embedded: PORTA=9090 bash example/run.sh for another port.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests
exec mvn -B -q -f example/pom.xml compile exec:exec -Dporta="${PORTA:-8080}"
