#!/bin/bash
# Stops the local Parse Server and its PostgreSQL cluster started by start.sh (by their pid files).
DATA="${BELRETRA_DATA:-/tmp/belretra-parse}"
PGBIN="${PGBIN:-/usr/lib/postgresql/15/bin}"
if [ -f "$DATA/parse.pid" ]; then
  pid="$(cat "$DATA/parse.pid")"
  kill "$pid" 2> /dev/null && while kill -0 "$pid" 2> /dev/null; do sleep 0.2; done
  rm -f "$DATA/parse.pid"
fi
if [ -f "$DATA/pg/postmaster.pid" ]; then
  if [ "$(id -u)" = 0 ]; then su postgres -s /bin/bash -c "$PGBIN/pg_ctl stop -w -m fast -D '$DATA/pg'" > /dev/null
  else "$PGBIN/pg_ctl" stop -w -m fast -D "$DATA/pg" > /dev/null; fi
fi
