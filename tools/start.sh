#!/usr/bin/env bash
# Starts the app the way it runs here: the server replacement from stubs/ on 127.0.0.1, then the
# app under Robolectric from the manifest's launcher activity (AppRun), pointed at that server.
# Usage: tools/start.sh [view-id ...]   e.g. tools/start.sh btn_select vfolau
# Each view id is tapped in turn on the screen reached; every screen's content is printed.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8086}
LOG=$(mktemp)
java stubs/server/videostatus/StubServer.java --port "$PORT" >"$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true; rm -f "$LOG"' EXIT
for _ in $(seq 1 100); do grep -q listening "$LOG" && break; sleep 0.2; done
grep listening "$LOG"
TAPS=$(IFS=,; echo "$*")
mvn -B -q -Dstyle.color=never test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dvideostatus.base_url="http://127.0.0.1:$PORT/videostatus/" -Dstart.taps="$TAPS" \
  | sed -n 's/^\(.\[0m\)\{0,1\}| //p'
