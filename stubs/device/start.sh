#!/bin/bash
# The phone's stand-in, the app's start: builds the app, then runs it under Robolectric from its launcher (--old: the older one) beside the backend replacement; commands come from standard input.
set -e
cd "$(dirname "$0")/../.."
build=${BUILD_DIR:-$PWD/target}
mvn -B -q -Dbuild.dir="$build" test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$build/device-cp.txt" </dev/null >&2
exec java -cp "$build/test-classes:$build/classes:$(cat "$build/device-cp.txt")" -Drobolectric.usePreinstrumentedJars=false device.Start "$@"
